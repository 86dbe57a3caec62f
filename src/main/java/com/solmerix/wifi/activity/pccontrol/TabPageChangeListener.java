/*
 * Updates the manager screen's five tabs when the pager selects a page. It resets every tab label
 * to grey, turns the selected one green, stores selectedTab and reports a usage stat for that tab.
 * It then moves the cursor under the selected tab with a short translate animation that keeps its
 * end position. Scroll callbacks do nothing, so styling changes only on selection.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.ScreenMetrics;

/**
 * 
 * pc界面滑动时的监听类
 * 
 */

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final PcControlManagerActivity activity;

    public TabPageChangeListener(PcControlManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        activity.waveTab.setTextColor(Color.parseColor("#3F3D45"));
        activity.imageTab.setTextColor(Color.parseColor("#3F3D45"));
        activity.documentTab.setTextColor(Color.parseColor("#3F3D45"));
        activity.gameTab.setTextColor(Color.parseColor("#3F3D45"));
        activity.microTab.setTextColor(Color.parseColor("#3F3D45"));
        // A fifth of the screen width, one slot per tab; integer division gives 216 px on a 1080
        // px screen.
        activity.cursorWidth = ScreenMetrics.screenWidth / 5;
        // An index outside 0 to 4 leaves every label grey and selectedTab unchanged, but the
        // cursor is still moved.
        switch (index) {
        case 0:
            activity.selectedTab = 0;
            activity.waveTab.setTextColor(Color.parseColor("#29a600"));
            StatManager.getInstance().reportStat(60, activity.getActivity());
            break;
        case 1:
            activity.selectedTab = 1;
            activity.imageTab.setTextColor(Color.parseColor("#29a600"));
            StatManager.getInstance().reportStat(70, activity.getActivity());
            break;
        case 2:
            activity.selectedTab = 2;
            activity.documentTab.setTextColor(Color.parseColor("#29a600"));
            StatManager.getInstance().reportStat(62, activity.getActivity());
            break;
        case 3:
            activity.selectedTab = 3;
            activity.gameTab.setTextColor(Color.parseColor("#29a600"));
            StatManager.getInstance().reportStat(63, activity.getActivity());
            break;
        case 4:
            activity.selectedTab = 4;
            activity.microTab.setTextColor(Color.parseColor("#29a600"));
            StatManager.getInstance().reportStat(124, activity.getActivity());
            break;
        }
        // Both offsets are the selected tab's left edge: index 2 with width 216 gives 432. The
        // animation therefore starts and ends at the same x, and with fill-after it leaves the
        // cursor there.
        activity.previousPage = index * activity.cursorWidth;
        activity.scrollState = index * activity.cursorWidth;

        TranslateAnimation translateAnimation = new TranslateAnimation(activity.scrollState,
                activity.previousPage, 0, 0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        // 100 ms duration; fill-after keeps the cursor at the end offset once the animation ends.
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        activity.cursor.startAnimation(translateAnimation);
    }
}
