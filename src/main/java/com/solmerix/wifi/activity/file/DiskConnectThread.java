/*
 * Background worker for PCDiskManagerActivity that connects to the selected PC and asks it for the
 * folder at the activity's currentPath. A missing task entry, a -1 connect result and a -1 folder
 * request all post the same notice.
 */
package com.solmerix.wifi.activity.file;

import android.content.Context;

import com.solmerix.wifi.net.client.CommandManager;

final class DiskConnectThread extends Thread {
	
	final PCDiskManagerActivity activity;

	DiskConnectThread(PCDiskManagerActivity pCDiskManagerActivity) {
		this.activity = pCDiskManagerActivity;
	}
	
	@Override
	public final void run() {
		PCDiskManagerActivity.resetIfInvalid();
		// isEmpty is checked first, so get is never reached on an empty task list.
		if (PCDiskManagerActivity.tasks.isEmpty() || PCDiskManagerActivity.tasks.get(PCDiskManagerActivity.taskIndex) == null) {
			PCDiskManagerActivity.postNotice(activity, "链接错误");
		} else {
			CommandManager commandManager = CommandManager.getInstance();
			commandManager.setContext((Context) activity);
			if (CommandManager.connect(PCDiskManagerActivity.tasks.get(PCDiskManagerActivity.taskIndex).getHost(),
					PCDiskManagerActivity.tasks.get(PCDiskManagerActivity.taskIndex).getPort()) == -1) {
				PCDiskManagerActivity.postNotice(activity, "链接错误");
				return;
			}
			PCDiskManagerActivity.tasks.get(PCDiskManagerActivity.taskIndex).getHost();
			if (commandManager.findFolder(activity.currentPath, activity) == -1) {
				PCDiskManagerActivity.postNotice(activity, "链接错误");
			}
		}

	}

}
