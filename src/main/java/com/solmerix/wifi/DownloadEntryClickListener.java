/*
 * Handles a tap on the download entry of MainViewPager by opening one of two screens, with the
 * pager serving as both the Intent context and the activity that starts it.
 */
package com.solmerix.wifi;

import android.content.Intent;
import android.view.View;

import com.solmerix.wifi.activity.download.NetViewPagerActivity;
import com.solmerix.wifi.activity.file.DownloadManagerActivity;
import com.solmerix.wifi.application.AppContext;

final class DownloadEntryClickListener implements View.OnClickListener {

    final MainViewPager viewPager;

    DownloadEntryClickListener(MainViewPager mainViewPager) {
        viewPager = mainViewPager;
    }

    @Override
    public final void onClick(View view) {
        // Only a positive task count opens NetViewPagerActivity; a count of zero or less opens
        // DownloadManagerActivity.
        if (AppContext.getTaskCount() > 0) {
            Intent intent = new Intent(viewPager, NetViewPagerActivity.class);
            viewPager.startActivity(intent);
        } else {
            Intent intent = new Intent(viewPager,
                    DownloadManagerActivity.class);
            viewPager.startActivity(intent);
        }
    }
}
