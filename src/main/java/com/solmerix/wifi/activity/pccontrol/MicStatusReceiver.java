/*
 * Picks up control-response broadcasts addressed to "6" with msgType at most 1, parses their
 * content as a CommandSender, and stores its value as an integer in the activity's port field.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.model.CommandSender;
import com.solmerix.wifi.net.vo.MessagePost;
import com.solmerix.wifi.util.JsonUtil;

/**
 * 接收端口信息的广播
 */
final class MicStatusReceiver extends BroadcastReceiver {

	final MicroroPhoneManagerActivity activity;
	
	MicStatusReceiver(MicroroPhoneManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = null;
		if (intent.getAction().equals(AppConstants.actionControlRes)) {
			bundle = intent.getExtras();
			if (bundle != null) {
				MessagePost messagePost = (MessagePost) bundle.getSerializable("messagePost");
				if (messagePost != null && String.valueOf(6).equals(messagePost.getTo())) {
                    CommandSender command = JsonUtil.parseCommand(messagePost.getMsgContent());// 对pc端发送的命令的反馈json字符串进行解析
					if (command != null && messagePost.getMsgType() <= 1) {
						try {
							// A null or non-numeric value throws and is ignored, so port keeps its
							// previous value; a value of "5000" would set port to 5000.
							activity.port = Integer.parseInt(command.getValue());
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

}
