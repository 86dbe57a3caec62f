/*
 * Connects to the host and port of the task selected by BaseActivity.taskIndex. When the music
 * activity's commandState is 6, it then sends remoteRequest as JSON with type code 3 through the
 * CommandManager singleton. MusicVolumeListener fills remoteRequest and calls markRemoteOperate
 * before handing this thread to AppContext.executor, so the send reads whatever request was
 * written last. Any failure posts the error text through PcControlMusicActivity.postMessageStatic.
 */
package com.solmerix.wifi.activity.pccontrol;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.util.JsonUtil;

/**
 * 
 * 处理音乐控制类的子线程类，负责与电脑进行通信
 * 
 */

final class MusicConnectThread extends Thread {

    final PcControlMusicActivity activity;

    MusicConnectThread(PcControlMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        // Guards the shared task list and index: an empty list or an index outside it posts the
        // error instead of throwing.
        if (!BaseActivity.tasks.isEmpty() && BaseActivity.taskIndex >= 0 && BaseActivity.tasks.size() > BaseActivity.taskIndex) {
            if (BaseActivity.tasks.get(BaseActivity.taskIndex) == null) {
                PcControlMusicActivity.postMessageStatic(activity, "链接错误");
            } else {
                CommandManager commandManager = CommandManager.getInstance();
                // A failed connect is posted, and the switch below does not run.
                int i = CommandManager.connect(BaseActivity.tasks.get(BaseActivity.taskIndex).getHost(), BaseActivity.tasks.get(BaseActivity.taskIndex).getPort());
                if (i == -1) {
                    PcControlMusicActivity.postMessageStatic(activity, "链接错误");
                    return;
                }
                // Only state 6 sends remoteRequest. Any other state leaves i as the successful
                // connect result.
                switch (activity.commandState) {

                case 6:
                    if (activity.remoteRequest != null) {
                        i = commandManager.sendMessage(3,
                                3, JsonUtil.toJson(activity.remoteRequest),
                                activity);
                    }
                    break;
                default:
                    break;
                }

                if (i == -1) {
                    PcControlMusicActivity.postMessageStatic(activity, "链接错误");
                }
            }
        } else {
            PcControlMusicActivity.postMessageStatic(activity, "链接错误");
        }
    }
}
