/*
 * Handles three broadcasts for the PPT screen. A PC response addressed to "4" with JSON command
 * "2" sets the volume bar to its param. A local volume broadcast sets the bar to its "value"
 * extra. A PPT file path broadcast queues command "1" with that path on the activity's sendTask.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.CommandSender;
import com.solmerix.wifi.net.vo.MessagePost;
import com.solmerix.wifi.util.JsonUtil;

/**
 * 
 * 监听音量变化和ppt文件路径的广播
 * 
 */

final class PptActionReceiver extends BroadcastReceiver {

    final PcControlPPTActivity activity;

    PptActionReceiver(PcControlPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(AppConstants.actionControlRes)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                MessagePost msg = (MessagePost) bundle.getSerializable("messagePost");
                if (msg != null && String.valueOf(4).equals(msg.getTo())) {
                    CommandSender cmd = JsonUtil.fromJson(msg.getMsgContent());
                    if (cmd != null && "2".equals(cmd.getCommand())) {
                        // Only message types of 1 or less change the bar.
                        if (msg.getMsgType() <= 1) {
                            // A param that is not an integer throws in parseInt; the exception is
                            // ignored and the bar stays as it was. For example, "60" sets progress
                            // 60.
                            try {
                                if (activity.volumeSeekBar != null) {
                                    activity.volumeSeekBar.setProgress(Integer.parseInt(cmd.getParam()));
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

        } else if (action.equals(AppConstants.actionControlMobileSend)) {
            if (activity.volumeSeekBar != null) {
                // A missing "value" extra falls back to 0.
                activity.volumeSeekBar.setProgress(intent.getIntExtra("value", 0));
            }
        } else if (action.equals(AppConstants.actionPptFilePath)) {
            String path = intent.getStringExtra("filePath");
            // A null or empty path shows a short failure toast and sends nothing.
            if (path != null && !"".equals(path)) {
                // The request and pendingCommand 6 are set before execute, so the thread finds a
                // command to send when it runs.
                activity.commandRequest.setCommand(String.valueOf(1));
                activity.commandRequest.setParam(path);
                activity.pendingCommand = 6;
                AppContext.executor.execute(activity.sendTask);
            } else {
                Toast.makeText(activity.getApplicationContext(), "打开ppt失败", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
