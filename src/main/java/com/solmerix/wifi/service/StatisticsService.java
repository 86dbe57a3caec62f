package com.solmerix.wifi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Sends the periodic device report (StatisticsRunnable) while it runs. Started again by
 * Main_Activity and on each unlock, it keeps its one reporting thread.
 */
public class StatisticsService extends Service {
	volatile boolean running = false;
	private Thread worker;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		worker = new Thread(new StatisticsRunnable(this, (byte) 0));
		worker.start();
	}

	@Override
	public void onDestroy() {
		running = false;
		worker.interrupt();
		super.onDestroy();
	}
}
