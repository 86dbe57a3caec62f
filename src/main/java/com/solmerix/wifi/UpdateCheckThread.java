/*
 * Update check for MainViewPager off the main thread. When the stored UpdateAPKInt differs from
 * today's packed date and a network is present, it fetches update info into pager.versionHelper.
 * If a version came back, it posts message 0 to pager.versionHandler. Nothing here catches
 * exceptions, so a failing fetch ends the thread by throwing.
 */
package com.solmerix.wifi;

import android.os.Message;

import com.solmerix.wifi.activity.updateapp.UpdateDialog;
import com.solmerix.wifi.util.AppUtils;

import java.util.Calendar;

final class UpdateCheckThread extends Thread {

    final MainViewPager pager;

    UpdateCheckThread(MainViewPager mainViewPager) {
        super();
        pager = mainViewPager;
    }

    @Override
    public final void run() {
        new UpdateDialog();
        Calendar calendar = Calendar.getInstance();
        // Month is zero-based, hence the +1: year Y, December 31 gives Y*10000 + 1231.
        int dateInt = calendar.get(Calendar.YEAR) * 10000
                + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
        if (pager.prefs.getInt("UpdateAPKInt", 0) != dateInt
                && AppUtils.getNetworkType(pager) != 0) {
            pager.versionHelper = UpdateDialog.fetchUpdateInfo(pager);
            if (pager.versionHelper != null
                    && pager.versionHelper.getVersion() != null) {
                Message message = new Message();
                message.what = 0;
                pager.versionHandler.sendMessage(message);
            }
        }
    }
}
