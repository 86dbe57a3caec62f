/*
 * Checks for an app update off the main thread. If the date number saved under UpdateAPKInt is not
 * today's and AppUtils reports a network type other than 0, it fetches update info into
 * activity.versionHelper. When that info has a version, it posts message 0 to
 * activity.versionHandler. This thread only reads UpdateAPKInt and never writes it.
 */
package com.solmerix.wifi;

import android.os.Message;

import com.solmerix.wifi.activity.updateapp.UpdateDialog;
import com.solmerix.wifi.util.AppUtils;

import java.util.Calendar;

final class MainUpdateCheckThread extends Thread {

    final Main_Activity activity;

    MainUpdateCheckThread(Main_Activity pActivity) {
        super();
        activity = pActivity;
    }

    @Override
    public final void run() {
        try {
            new UpdateDialog();
            Calendar today = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1: year Y, March 5 packs to Y*10000 + 305.
            int todayInt = (today.get(Calendar.YEAR) * 10000)
                    + (today.get(Calendar.MONTH) + 1) * 100
                    + today.get(Calendar.DAY_OF_MONTH);
            int prefInt = activity.prefs.getInt("UpdateAPKInt", 0);

            if (prefInt != todayInt
                    && AppUtils.getNetworkType(activity) != 0) {
                activity.versionHelper = UpdateDialog
                        .fetchUpdateInfo(activity);
                if (activity.versionHelper != null
                        && activity.versionHelper.getVersion() != null) {
                    Message msg = new Message();
                    msg.what = 0;
                    activity.versionHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
        }
    }
}
