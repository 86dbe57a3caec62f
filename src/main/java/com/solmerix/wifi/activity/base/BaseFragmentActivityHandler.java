/*
 * Handles messages for one BaseFragmentActivity: what -1 shows obj, a String, as a long toast,
 * what 1 calls the static dismissLoading, and every message then goes to Handler's default
 * handling.
 */
package com.solmerix.wifi.activity.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class BaseFragmentActivityHandler extends Handler {
	final BaseFragmentActivity activity;

	BaseFragmentActivityHandler(BaseFragmentActivity access) {
		this.activity = access;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch ((int) msg.what ){
			case -1 :
				Toast.makeText(this.activity.getApplicationContext(),(String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case 1 :
				BaseFragmentActivity.dismissLoading();
				break;
		}
		super.handleMessage(msg);
	}
}
