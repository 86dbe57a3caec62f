/*
 * Handles messages for one BaseActivity: what -1 shows the String in obj as a long toast, what 1
 * closes the shared loading dialog, and every message then reaches Handler's default handling.
 */
package com.solmerix.wifi.activity.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class BaseActivityHandler extends Handler  {

	final BaseActivity activity;

	BaseActivityHandler(BaseActivity access)  {
		this.activity = access;
	}

	public final void handleMessage(Message msg)  {
		switch ((int) msg.what )  {
			case -1 :
				Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case 1 :
				BaseActivity.dismissLoading();
				break;
		}
		super.handleMessage(msg);
	}
}
