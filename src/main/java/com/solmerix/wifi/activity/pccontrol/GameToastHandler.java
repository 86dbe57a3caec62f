/*
 * Shows the String payload of a what -1 message as a long toast on the GameControlActivity. Every
 * other message code is ignored.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 
 * 处理游戏控制回来的消息
 * 
 */
final class GameToastHandler extends Handler {

    final GameControlActivity activity;

    GameToastHandler(GameControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case -1:
            // obj is cast to String, so a -1 message must carry a String.
            Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }

    }
}
