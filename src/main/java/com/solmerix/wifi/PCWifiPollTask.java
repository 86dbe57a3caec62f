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
		// so connectionList must hold selectedPosition.
		int result = CommandManager
				.connect(
						PCWifiManagerActivity.connectionList
								.get(PCWifiManagerActivity.selectedPosition)
								.getHost(),
						PCWifiManagerActivity.connectionList
								.get(PCWifiManagerActivity.selectedPosition)
								.getPort());

		if (result == -1) {
			PCWifiManagerActivity.showError(activity, "链接错误");
		}

		commandManager.getNetworkSpeed(activity);
	}
}
