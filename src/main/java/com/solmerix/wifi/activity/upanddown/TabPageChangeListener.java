package com.solmerix.wifi.activity.upanddown;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.solmerix.wifi.stat.StatManager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final NetFileManagerActivity activity;

    public TabPageChangeListener(NetFileManagerActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Resets all three tab labels to the plain colour, then highlights the selected one. On page 0
     * it restores the delete icon from deleteIconShown and hides it on other pages. It records
     * currentPage, reports a per-tab stat and moves the cursor under the tab.
     */
    public final void onPageSelected(int position) {
        TranslateAnimation animation = null;
        activity.firstTabText.setTextColor(Color.parseColor("#3F3D45"));
        activity.secondTabText.setTextColor(Color.parseColor("#3F3D45"));
        activity.thirdTabText.setTextColor(Color.parseColor("#3F3D45"));
        switch (position) {
            case 0:
                // deleteIconShown is kept by DeleteIconReceiver even while another page hides the
                // icon, so returning to page 0 restores the last broadcast choice.
                if (activity.deleteIconShown) {
                    activity.deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    activity.deleteIcon.setVisibility(View.GONE);
                }
                activity.currentPage = 0; //当前为第1页
                // Start and end are both the tab's left edge, so the animation places the cursor
                // at that x offset without sliding from the previous tab.
                activity.cursorToX = activity.firstTabText.getLeft();
                activity.cursorFromX = activity.firstTabText.getLeft();
                activity.firstTabText.setTextColor(Color.parseColor("#29a600"));
                // Each tab reports a different stat code.
                StatManager.getInstance().reportStat(91,
                        activity.getApplicationContext());
                break;
            case 1:
                activity.deleteIcon.setVisibility(View.GONE);
                activity.currentPage = 1;  //当前为第2页
                activity.cursorToX = activity.secondTabText.getLeft();
                activity.cursorFromX = activity.secondTabText.getLeft();
                activity.secondTabText.setTextColor(Color.parseColor("#29a600"));
                StatManager.getInstance().reportStat(92,
                        activity.getApplicationContext());
                break;
            case 2:
                activity.deleteIcon.setVisibility(View.GONE);
                activity.currentPage = 2;
                activity.cursorToX = activity.thirdTabText.getLeft();
                activity.cursorFromX = activity.thirdTabText.getLeft();
                activity.thirdTabText.setTextColor(Color.parseColor("#29a600"));
                StatManager.getInstance().reportStat(93,
                        activity.getApplicationContext());
                break;
        }
        // A position outside 0–2 leaves no tab highlighted and reuses the previous cursor x
        // values.
        animation = new TranslateAnimation(activity.cursorFromX, activity.cursorToX, 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100L);
        // Fill-after keeps the cursor at its translated offset when the 100 ms animation ends.
        animation.setFillAfter(true);
        activity.cursor.startAnimation(animation);
    }
}
