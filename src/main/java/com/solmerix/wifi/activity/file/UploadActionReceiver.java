/*
 * Broadcast receiver for UploadManagerActivity that refreshes the activity's download indicator
 * when the incoming action equals AppConstants.actionHttpNetCount; any other action is ignored.
 */
package com.solmerix.wifi.activity.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.constants.AppConstants;

final class UploadActionReceiver extends BroadcastReceiver {
	
	final UploadManagerActivity activity;
	
	UploadActionReceiver(UploadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppConstants.actionHttpNetCount)) {
			activity.updateDownloadIndicator();
		}
	}
}
