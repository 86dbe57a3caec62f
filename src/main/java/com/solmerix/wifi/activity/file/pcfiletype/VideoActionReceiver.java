/*
 * Refreshes VideoActivity's download badge each time a broadcast with action
 * AppConstants.ACTION_TRANSFER_STATE arrives. A broadcast with any other action leaves the
 * activity untouched.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.constants.AppConstants;

final class VideoActionReceiver extends BroadcastReceiver {

	final VideoActivity activity;

	VideoActionReceiver(VideoActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppConstants.ACTION_TRANSFER_STATE))
			activity.updateDownloadBadge();
	}
}
