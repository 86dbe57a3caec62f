package com.solmerix.wifi;

import com.solmerix.wifi.net.client.CommandManager;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, reconnecting and asking for network speed on each tick.
 */
final class PCWifiPollTask extends TimerTask {

	final PCWifiManagerActivity activity;

	PCWifiPollTask(PCWifiManagerActivity pcWifiManagerActivity) {
		super();
		activity = pcWifiManagerActivity;
	}

	@Override
	public final void run() {
		CommandManager commandManager = CommandManager.getInstance();
		commandManager.setContext(activity);
		// There is no empty-list check here. An exception on the Timer thread cancels the timer,
		// so tasks must hold taskIndex.
		int result = CommandManager
				.connect(
						PCWifiManagerActivity.tasks
								.get(PCWifiManagerActivity.taskIndex)
								.getHost(),
						PCWifiManagerActivity.tasks
								.get(PCWifiManagerActivity.taskIndex)
								.getPort());

		if (result == -1) {
			activity.postError("链接错误");
		}

		commandManager.getNetworkSpeed(activity);
	}
}
