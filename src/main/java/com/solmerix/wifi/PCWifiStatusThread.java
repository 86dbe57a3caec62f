/*
 * Fetches the PC's Wi-Fi manager list once on a background thread. After resetIfInvalid it
 * connects to the current task's host and port, then requests the list through CommandManager,
 * which gets the activity as context. Each -1 status, an empty list and a null task all post the
 * same error through activity.postError.
 */
package com.solmerix.wifi;

import com.solmerix.wifi.net.client.CommandManager;

final class PCWifiStatusThread extends Thread {

	final PCWifiManagerActivity activity;

	PCWifiStatusThread(PCWifiManagerActivity pcWifiManagerActivity) {
		super();
		activity = pcWifiManagerActivity;
	}

	@Override
	public final void run() {
		PCWifiManagerActivity.resetIfInvalid();
		// taskIndex must be within tasks, or get throws.
		if (!PCWifiManagerActivity.tasks.isEmpty()
				&& PCWifiManagerActivity.tasks
						.get(PCWifiManagerActivity.taskIndex) != null) {
			CommandManager commandManager = CommandManager.getInstance();
			commandManager.setContext(activity);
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

			// result now holds the list query's status; this line runs whether or not the connect
			// succeeded.
			result = commandManager.getWifiManagerList(activity);
			System.out.println("##查询状态：" + result);
			if (result == -1) {
				activity.postError("链接错误");
			}
		} else {
			activity.postError("链接错误");
		}
	}
}
