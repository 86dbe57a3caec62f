/*
 * Sends a GameControlActivity's queued inputs as two-byte payloads (value, then code) through its
 * netClient, tagged with gameName and statusCode. It finishes the activity at once if it is not
 * connected, and otherwise keeps draining pendingMessages head first while active is true.
 */
package com.solmerix.wifi.activity.pccontrol;

/**
 * 
 * 处理游戏控制类的子线程类，负责发送控制数据
 * 
 */

final class GameInputThread extends Thread {

    final GameControlActivity activity;

    GameInputThread(GameControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.connected) {
            activity.finish();
            return;
        }
        while (activity.active) {
            if (activity.pendingMessages.size() != 0) {
                byte[] b = new byte[2];
                b[0] = activity.pendingMessages.get(0).value;
                b[1] = activity.pendingMessages.get(0).code;
                activity.netClient.send(activity.gameName, activity.statusCode, b);
                activity.pendingMessages.remove(0);
            }
        }
    }

}
