/*
 * Reacts to page changes in the backup screen's pager by recolouring the three tab labels and
 * sliding a cursor view under the newly selected tab. It writes the selected index, the tab width
 * and the cursor start and end positions back into fields of the BackupManagerActivity it was
 * built with, so each call animates from where the previous one ended. Scroll callbacks are
 * ignored.
 */
package com.solmerix.wifi.activity.backup;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.ScreenMetrics;

public final class BackupPageChangeListener
        implements ViewPager.OnPageChangeListener
{

    public BackupPageChangeListener(BackupManagerActivity backupManagerActivity)
    {
        activity = backupManagerActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        // All three labels are reset first so that only the selected one is highlighted after the
        // switch below; an index outside 0 to 2 leaves all three unhighlighted but still moves the
        // cursor.
        activity.waveTab.setTextColor(Color.parseColor("#6b6b6b"));
        activity.imageTab.setTextColor(Color.parseColor("#6b6b6b"));
        activity.documentTab.setTextColor(Color.parseColor("#6b6b6b"));
        BackupManagerActivity.resumePage(activity, i);
        // Each tab takes a third of the screen width, integer-divided; on a 1080 pixel wide screen
        // that is 360.
        activity.tabWidth = ScreenMetrics.screenWidth / 3;
        switch(i)
        {
        default:
            break;

        case 0:
            activity.currentTab = 0;
            activity.waveTab.setTextColor(Color.parseColor("#29a600"));
            StatManager.getInstance().reportStat(51, activity.getActivity());
            break;

        case 1:
            activity.currentTab = 1;
            activity.imageTab.setTextColor(Color.parseColor("#29a600"));
            break;

        case 2:
            activity.currentTab = 2;
            activity.documentTab.setTextColor(Color.parseColor("#29a600"));
            StatManager.getInstance().reportStat(53, activity.getActivity());
            break;
        }
        // The old end becomes the new start, so going from page 0 to page 2 with a width of 360
        // animates from 0 to 720.
        activity.cursorStartX = activity.cursorEndX;
        activity.cursorEndX = activity.tabWidth * i;
        final TranslateAnimation animation = new TranslateAnimation(activity.cursorStartX, activity.cursorEndX, 0.0F, 0.0F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100L);
        // fillAfter keeps the cursor at its end position after the 100 ms animation instead of
        // letting it snap back.
        animation.setFillAfter(true);
        activity.cursorView.startAnimation(animation);
    }

    final BackupManagerActivity activity;
}
