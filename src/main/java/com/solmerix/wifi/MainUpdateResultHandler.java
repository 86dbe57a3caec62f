/*
 * Runs on the Looper of the thread that constructs it. On message 0 it shows the update dialog for
 * activity.versionHelper, then saves today's packed date under UpdateAPKInt, so a date-based check
 * can skip the rest of that day.
 */
package com.solmerix.wifi;

import android.os.Handler;
import android.os.Message;

import com.solmerix.wifi.activity.updateapp.UpdateDialog;

import java.util.Calendar;

final class MainUpdateResultHandler extends Handler {

    final Main_Activity activity;

    MainUpdateResultHandler(Main_Activity pActivity) {
        super();
        activity = pActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {

        case 0:
            // Uses the packed form year*10000 + (MONTH+1)*100 + day.
            Calendar today = Calendar.getInstance();
            int todayInt = (today.get(Calendar.YEAR) * 10000)
                    + (today.get(Calendar.MONTH) + 1) * 100
                    + today.get(Calendar.DAY_OF_MONTH);
            new UpdateDialog()
                    .showUpdateDialog(activity.versionHelper, activity);
            activity.prefsEditor.putInt("UpdateAPKInt", todayInt);
            activity.prefsEditor.commit();
            break;
        }
        super.handleMessage(msg);
    }
}
