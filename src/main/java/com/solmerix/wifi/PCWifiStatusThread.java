package com.solmerix.wifi;

import com.solmerix.wifi.net.client.CommandManager;

/**
 * Loads the connection list, connects to the selected entry and asks for its Wi-Fi manager list.
 */
final class PCWifiStatusThread extends Thread {

	final PCWifiManagerActivity activity;

	PCWifiStatusThread(PCWifiManagerActivity pcWifiManagerActivity) {
		super();
		activity = pcWifiManagerActivity;
	}

	@Override
	public final void run() {
		PCWifiManagerActivity.prepareConnection();
		// selectedPosition must be within connectionList, or get throws.
		if (!PCWifiManagerActivity.connectionList.isEmpty()
				&& PCWifiManagerActivity.connectionList
						.get(PCWifiManagerActivity.selectedPosition) != null) {
			CommandManager commandManager = CommandManager.getInstance();
			// The context is set before connecting, so replies can reach this activity.
			commandManager.setContext(activity);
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

			// Runs even after a failed connect, so an error may be shown twice.
			result = commandManager.getWifiManagerList(activity);
			System.out.println("##查询状态：" + result);
			if (result == -1) {
				PCWifiManagerActivity.showError(activity, "链接错误");
			}
		} else {
			PCWifiManagerActivity.showError(activity, "链接错误");
		}
	}
}
