/*
 * Handles message 0 for MainViewPager: it shows the update dialog for pager.versionHelper and
 * saves today's packed date under UpdateAPKInt, the value a date-based check compares against to
 * skip the rest of the day. Any other code only reaches super.handleMessage.
 */
package com.solmerix.wifi;

import android.os.Handler;
import android.os.Message;

import com.solmerix.wifi.activity.updateapp.UpdateDialog;

import java.util.Calendar;

final class UpdateResultHandler extends Handler {

    final MainViewPager pager;

    UpdateResultHandler(MainViewPager mainViewPager) {
        super();
        pager = mainViewPager;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            Calendar calendar = Calendar.getInstance();
            int dateInt = calendar.get(Calendar.YEAR) * 10000
                    + (calendar.get(Calendar.MONTH) + 1) * 100
                    + calendar.get(Calendar.DAY_OF_MONTH);
            new UpdateDialog().showUpdateDialog(pager.versionHelper, pager);
            pager.prefsEditor.putInt("UpdateAPKInt", dateInt);
            pager.prefsEditor.commit();
            break;
        }
        super.handleMessage(message);
    }
}
