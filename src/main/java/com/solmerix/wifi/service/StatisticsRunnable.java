/*
 * Reports device statistics while the service's running flag stays set. Each pass sends a new
 * DeviceInfo through a new StatManager, drops any failure, and sleeps 300000 ms, five minutes,
 * before checking the flag again.
 */
package com.solmerix.wifi.service;

import com.solmerix.wifi.stat.DeviceInfo;
import com.solmerix.wifi.stat.StatManager;

final class StatisticsRunnable implements Runnable {
	private StatisticsRunnable(StatisticsService statisticsService) {
		this.service = statisticsService;
	}

	StatisticsRunnable(StatisticsService statisticsService, byte marker) {
		this(statisticsService);
	}

	public final synchronized void run() {
		while (service.running) 
			try {
				if (service == null) {
					return;
				}
				StatManager statManager = new StatManager();
				statManager.reportTask(new DeviceInfo(service));
			} catch (Exception exception) {
				// 上报失败时忽略，等待下一次上报
			} finally {
				try {
					Thread.sleep(300000L);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
	}

	final private StatisticsService service;
}
