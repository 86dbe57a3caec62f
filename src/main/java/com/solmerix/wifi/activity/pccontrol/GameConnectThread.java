/*
 * Connects to the host and port of the task at BaseActivity.taskIndex in the shared
 * BaseActivity.tasks list. When the GameControlActivity holds an inputState, it then sends that
 * state as JSON with type code 5 through the CommandManager singleton. Each failure posts the same
 * error text through the activity's postTextMessage: an index outside the list, a null task, or -1
 * from connect or send.
 */
package com.solmerix.wifi.activity.pccontrol;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.util.JsonUtil;

/**
 * 
 * 处理游戏控制内部的子线程类
 * 
 */

final class GameConnectThread extends Thread {

    final GameControlActivity activity;

    GameConnectThread(GameControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        // The index must fall inside the shared list, so an empty list or an out-of-range index
        // posts the error instead of throwing.
        if (!BaseActivity.tasks.isEmpty() && BaseActivity.taskIndex >= 0 && BaseActivity.tasks.size() > BaseActivity.taskIndex) {
            if (BaseActivity.tasks.get(BaseActivity.taskIndex) == null) {
                activity.postTextMessage("链接错误");
            } else {
                CommandManager commandManager = CommandManager.getInstance();
                // A failed connect is posted, and nothing is sent.
                int i = CommandManager.connect(BaseActivity.tasks.get(BaseActivity.taskIndex).getHost(), BaseActivity.tasks.get(BaseActivity.taskIndex).getPort());
                if (i == -1) {
                    activity.postTextMessage("链接错误");
                    return;
                }

                if (activity.inputState != null) {
                    i = commandManager.sendMessage(5,
                            5, JsonUtil.toJson(activity.inputState), activity);
                }

                // When inputState is null, i still holds the successful connect result.
                if (i == -1) {
                    activity.postTextMessage("链接错误");
                }
            }
        } else {
            activity.postTextMessage("链接错误");
        }
    }
}
