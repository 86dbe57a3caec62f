/*
 * Connects in the background to the currently selected task's address and port and, if the
 * activity has a commandSender, sends it as JSON. Each failure posts the same error toast through
 * the activity and ends the run.
 */
package com.solmerix.wifi.activity.pccontrol;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.util.JsonUtil;

final class MicConnectThread extends Thread {

	final MicroroPhoneManagerActivity activity;

	MicConnectThread(MicroroPhoneManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		// The index must fall within tasks and point at a non-null entry before get is used below.
		if (!BaseActivity.tasks.isEmpty() && BaseActivity.taskIndex >= 0 && BaseActivity.tasks.size() > BaseActivity.taskIndex) {
			if (BaseActivity.tasks.get(BaseActivity.taskIndex) == null) {
				MicroroPhoneManagerActivity.postToast(activity, "链接错误");
				return;
			}
		} else {
			MicroroPhoneManagerActivity.postToast(activity, "链接错误");
			return;
		}
		
		CommandManager commandManager = CommandManager.getInstance();
		int number = 0;
		number = CommandManager.connect(BaseActivity.tasks.get(BaseActivity.taskIndex).getSerialNumber(), BaseActivity.tasks
				.get(BaseActivity.taskIndex).getPort());// 连接成功返回0
		// A failed connect is reported, and nothing is sent.
		if (number == -1) {
			MicroroPhoneManagerActivity.postToast(activity, "链接错误");
			return;
		}
		if (activity.commandSender != null) {
			// Uses 6 for both leading arguments, the same value MicStatusReceiver accepts in
			// getTo(). With no commandSender, number keeps the connect result, so no second toast
			// appears.
			number = commandManager.sendMessage(6, 6, JsonUtil.toJson(activity.commandSender), activity);
		}
		if (number == -1) {
			MicroroPhoneManagerActivity.postToast(activity, "链接错误");
		}
	}

}
