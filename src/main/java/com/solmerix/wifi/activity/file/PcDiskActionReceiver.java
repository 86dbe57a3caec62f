/*
 * Broadcast receiver tied to a PCDiskManagerActivity; onReceive reads the incoming intent's action
 * and compares it with the transfer-state action constant.
 */
package com.solmerix.wifi.activity.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.constants.AppConstants;

final class PcDiskActionReceiver extends BroadcastReceiver {
	
	final PCDiskManagerActivity activity;
	PcDiskActionReceiver(PCDiskManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.getAction().equals(AppConstants.ACTION_TRANSFER_STATE);
	}

}
