/*
 * Reacts to each progress change of the music volume seek bar. It broadcasts the new value locally
 * and queues a command for the PC that carries the value, which the activity's commandThread sends
 * on AppContext.executor.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.Intent;
import android.widget.SeekBar;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;

/**
 * 
 * 音乐控制页面的音量监听类
 * 
 */

final class MusicVolumeListener implements SeekBar.OnSeekBarChangeListener {

    final PcControlMusicActivity activity;

    MusicVolumeListener(PcControlMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intent intent = new Intent();
        intent.putExtra("value", progress);
        intent.setAction(AppConstants.actionControlMobileSend);
        activity.sendBroadcast(intent);

        // Command "0" with the progress as param, so progress 35 sends param "35". The shared
        // remoteRequest is overwritten before the thread is queued, since that thread reads it
        // when it runs.
        activity.remoteRequest.setCommand(String.valueOf(0));
        activity.remoteRequest.setParam(String.valueOf(progress));
        PcControlMusicActivity.markRemoteOperate(activity);
        AppContext.executor.execute(activity.commandThread);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
