/*
 * Turns each progress change of the PPT volume seek bar into a local volume broadcast and a queued
 * command "0" whose param is the new progress. The activity's sendTask sends the command.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.Intent;
import android.widget.SeekBar;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;

/**
 * 
 * ppt控制页面的音量监听类
 * 
 */

final class PptVolumeListener implements SeekBar.OnSeekBarChangeListener {

    final PcControlPPTActivity activity;

    PptVolumeListener(PcControlPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intent intent = new Intent();
        intent.putExtra("value", progress);
        intent.setAction(AppConstants.actionControlMobileSend);
        activity.sendBroadcast(intent);

        activity.commandRequest.setCommand(String.valueOf(0));
        activity.commandRequest.setParam(String.valueOf(progress));
        activity.pendingCommand = 6;
        AppContext.executor.execute(activity.sendTask);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
