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
 * Keeps volumeSeekBar in step with volume values from two broadcasts.
 */
final class ProgressReceiver extends BroadcastReceiver {

		final PcControlActivity activity;
		
		ProgressReceiver(PcControlActivity activity){
			this.activity=activity;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			 if (action.equals(AppConstants.actionControlRes)) {
				 Bundle bundle = intent.getExtras();
				 if (bundle != null) {
					 MessagePost msgPost = (MessagePost) bundle.getSerializable("messagePost");
					 if (msgPost != null) {
						 String to = msgPost.getTo();
						 
						 // The bar moves only for messages addressed to "1" whose command type is
						 // "2" and whose msgType is at most 1.
						 if (String.valueOf(1).equals(to)) {
							 CommandSender command = JsonUtil.parseCommand(msgPost.getMsgContent());
							 
							 if (command != null && "2".equals(command.getType())) {
								 if (msgPost.getMsgType() <= 1) {						
									 // A value that is not a number is ignored and leaves the bar
									 // unchanged.
									 try {
										 if (activity.volumeSeekBar != null) {
											    activity.volumeSeekBar.setProgress(Integer.parseInt(command.getValue()));
										 }
									 }catch (Exception e) {}
								 }
							 }
							 
						 }
					 }
				 }
			 }else if (action.equals(AppConstants.actionControlMobileSend)) {
				 if (activity.volumeSeekBar != null) {
					 // With no value extra, the bar goes to 0.
					 int progress = intent.getIntExtra("value", 0);
					 activity.volumeSeekBar.setProgress(progress);
				 }
			 }
			
		}
		
	}
