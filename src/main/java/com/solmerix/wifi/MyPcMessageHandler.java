/*
 * Handles MyPcActivity messages: what -1 shows msg.obj as a long toast. What 7 opens a prompt
 * about backing up camera pictures, with msg.obj appended to its text, then reports stat 12. Other
 * codes are ignored. msg.obj must be a String for both handled codes, or the cast throws.
 */
package com.solmerix.wifi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.stat.StatManager;

final class MyPcMessageHandler extends Handler {

    final MyPcActivity activity;

    MyPcMessageHandler(MyPcActivity pActivity) {
        super();
        activity = pActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case -1:
            String exitstr = (String) msg.obj;
            Toast.makeText(activity.getActivity(), exitstr,
                    Toast.LENGTH_LONG).show();
            break;

        case 7:
            String backCameraPicText = activity.getActivity()
                    .getString(R.string.back_pic_msg)
                    + (String) msg.obj;
            // Holds the message, then the dialog_tips, btn_back and btn_cancel strings, in that
            // order.
            final String[] backCameraPicArray = new String[] {
                    backCameraPicText,
                    activity.getActivity().getString(
                            R.string.dialog_tips),
                    activity.getActivity()
                            .getString(R.string.btn_back),
                    activity.getActivity().getString(
                            R.string.btn_cancel) };
            activity.adapter.showPromptDialog(activity.getActivity(),
                    activity, backCameraPicArray, -3, 0);
            StatManager statManager = StatManager.getInstance();
            statManager.reportStat(12, activity.getActivity());
            break;
        }
    }
}
