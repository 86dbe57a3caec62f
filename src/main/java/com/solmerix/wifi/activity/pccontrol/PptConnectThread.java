/*
 * Runs the PPT screen's send on an executor worker. It connects to the host and port of the task
 * at BaseActivity.taskIndex and, when pendingCommand is 6, sends commandRequest as JSON with type
 * code 4 through the CommandManager singleton. Every failure becomes a what -1 message with the
 * error text on messageHandler, which PptMessageHandler shows as a toast. Failures are a bad
 * index, a null task, or -1 from connect or send.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.os.Message;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.util.JsonUtil;

/**
 * 
 * 处理ppt控制类的子线程类，负责与电脑进行通信
 * 
 */

final class PptConnectThread extends Thread {

    final PcControlPPTActivity activity;

    PptConnectThread(PcControlPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The index must fall inside the shared list; otherwise the error is posted instead of an
        // IndexOutOfBoundsException.
        if (!BaseActivity.tasks.isEmpty() && BaseActivity.taskIndex >= 0 && BaseActivity.tasks.size() > BaseActivity.taskIndex) {
            if (BaseActivity.tasks.get(BaseActivity.taskIndex) == null) {
                // what -1 is the code PptMessageHandler turns into a toast of obj.
                Message message = new Message();
                message.what = -1;
                message.obj = "链接错误";
                activity.messageHandler.sendMessage(message);
            } else {
                CommandManager commandManager = CommandManager.getInstance();
                // A failed connect is posted, and the switch below does not run.
                int i = CommandManager.connect(BaseActivity.tasks.get(BaseActivity.taskIndex).getHost(), BaseActivity.tasks.get(BaseActivity.taskIndex).getPort());
                if (i == -1) {
                    Message message = new Message();
                    message.what = -1;
                    message.obj = "链接错误";
                    activity.messageHandler.sendMessage(message);
                    return;
                }
                switch (activity.pendingCommand) {

                // Every send path in the activity, receiver and volume listener sets 6, so this is
                // the case that sends.
                case 6:
                    if (activity.commandRequest != null) {
                        i = commandManager.sendMessage(4,
                                4, JsonUtil.toJson(activity.commandRequest),
                                activity);
                    }
                    break;
                default:
                    break;
                }

                // When nothing was sent, i is the successful connect result, so nothing is posted here.
                if (i == -1) {
                    Message message = new Message();
                    message.what = -1;
                    message.obj = "链接错误";
                    activity.messageHandler.sendMessage(message);
                }
            }
        } else {
            Message message = new Message();
            message.what = -1;
            message.obj = "链接错误";
            activity.messageHandler.sendMessage(message);
        }
    }
}
