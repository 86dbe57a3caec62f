package com.solmerix.wifi.activity.pccontrol;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.util.JsonUtil;

/**
 * 
 * 处理电脑管家类通信的子线程，负责发送电脑管家的控制数据
 * 
 */

final class ManagerConnectThread extends Thread {

    final PcControlManagerActivity activity;

    ManagerConnectThread(PcControlManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        // Proceeds only when taskIndex points inside tasks. An empty list or an index out of range
        // is reported as a link error.
        if (!BaseActivity.tasks.isEmpty() && BaseActivity.taskIndex >= 0 && BaseActivity.tasks.size() > BaseActivity.taskIndex) {
            if (BaseActivity.tasks.get(BaseActivity.taskIndex) == null) {
                PcControlManagerActivity.postMessageStatic(activity, "链接错误");
            } else {
                CommandManager commandManager = CommandManager.getInstance();
                // A failed connect is reported, and nothing is sent. Otherwise the send is tried when
                // remoteRequest is set, and i then holds the send result.
                int i = CommandManager.connect(BaseActivity.tasks.get(BaseActivity.taskIndex).getHost(), BaseActivity.tasks.get(BaseActivity.taskIndex).getPort());
                if (i == -1) {
                    PcControlManagerActivity.postMessageStatic(activity, "链接错误");
                    return;
                }

                if (activity.remoteRequest != null) {
                    i = commandManager.sendMessage(1,
                            1, JsonUtil.toJson(activity.remoteRequest),
                            activity);
                }

                // When remoteRequest is null, i still holds the successful connect result.
                if (i == -1) {
                    PcControlManagerActivity.postMessageStatic(activity, "链接错误");
                }
            }
        } else {
            PcControlManagerActivity.postMessageStatic(activity, "链接错误");
        }
    }
}
