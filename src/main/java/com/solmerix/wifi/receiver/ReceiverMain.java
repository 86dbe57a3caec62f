/*
 * Starts StatisticsService each time the user unlocks the device (the USER_PRESENT broadcast), and
 * keeps the broadcast's context in a field that StatisticsTask reads.
 */
package com.solmerix.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.service.StatisticsService;

public class ReceiverMain extends BroadcastReceiver {
	Context context;
	private Runnable statisticsTask = new StatisticsTask(this);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Stored before the action check, so StatisticsTask sees a context after any broadcast;
		// until the first one it is null and the task does nothing.
		this.context = context;
		if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {
			Intent service = new Intent(context, StatisticsService.class);
			context.startService(service);
		}
	}
}
