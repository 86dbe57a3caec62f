/*
 * Turns messages for PcControlActivity into UI on the handler's thread: what -1 shows obj as a
 * long toast, what 2 opens ImageActivity with obj as its url, and every message then dismisses the
 * loading indicator.
 */
package com.solmerix.wifi.activity.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.ImageActivity;

final class ControlMessageHandler extends Handler {

	final PcControlActivity activity;
	
	ControlMessageHandler(PcControlActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		case 2:
			Intent intent = new Intent(activity, ImageActivity.class);
			intent.putExtra("url", (String) msg.obj);
			activity.startActivity(intent);
			break;
		default: break;
		}
		PcControlActivity.dismissLoading();
		super.handleMessage(msg);
	}

}
