/*
 * Handles control-response broadcasts for the game controller. Only intents with action
 * actionControlRes whose MessagePost is addressed to "5" and has msgType at most 1 are used; their
 * content is parsed into a CommandSender whose value is read as an integer status. The receiver
 * records the current task's serial number and that status on the activity, derives the connected
 * flag from them, and then hands activity.sendThread to the shared executor.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.CommandSender;
import com.solmerix.wifi.net.vo.MessagePost;
import com.solmerix.wifi.util.JsonUtil;

final class GameControlMessageReceiver extends BroadcastReceiver {

	final GameControlActivity activity;

	GameControlMessageReceiver(GameControlActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		MessagePost messagePost = null;
		Bundle bundle = null;
        if (intent.getAction().equals(AppConstants.actionControlRes)) {
            bundle = intent.getExtras();
            if (bundle != null) {
            	messagePost = (MessagePost) bundle.getSerializable("messagePost");
                if (messagePost != null && String.valueOf(5).equals(messagePost.getTo())) {
                    CommandSender command = JsonUtil.parseCommand(messagePost.getMsgContent());// 对pc端发送的命令的反馈json字符串进行解析
                    if (command != null && messagePost.getMsgType() <= 1) {
                        try {
                            // gameName is set before parsing, so a non-numeric value still updates
                            // it but throws before connected changes or sendThread runs; that
                            // exception, like one from an out-of-range taskIndex, is swallowed.
                            activity.gameName = BaseActivity.tasks.get(BaseActivity.taskIndex).getSerialNumber();
                            activity.statusCode = Integer.parseInt(command.getValue());

                            // 标识此次链接有效
                            if (activity.gameName != null && activity.statusCode != 0) {
                                activity.connected = true;
                            } else {
                                activity.connected = false;
                            }
                            
                            AppContext.executor.execute(activity.sendThread);
                        } catch (Exception e) {
                        }
                        
                    }
                }
            }
        }
	}

}
