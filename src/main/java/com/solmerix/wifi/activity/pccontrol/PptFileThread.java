/*
 * Loads data in the background for the PPT file activity: after connecting to the selected task,
 * it picks a request by activity.loadMode, with 1 listing currentPath through findFolder and 6
 * fetching info for pendingPath through getDirInfo. Other modes, such as 5 set by the click
 * listeners, only connect. Failures post the connection error through postAuthMessage.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.Context;

import com.solmerix.wifi.net.client.CommandManager;

final class PptFileThread extends Thread {

	final PPTFileManagerActivity activity;

	PptFileThread(PPTFileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		int result = 0;
		PPTFileManagerActivity.resetIfInvalid();
		
		if (!PPTFileManagerActivity.tasks.isEmpty() 
				&& PPTFileManagerActivity.tasks.get(PPTFileManagerActivity.taskIndex) != null) {
			CommandManager commandManager = CommandManager.getInstance();
			commandManager.setContext((Context) activity);
			
			result = CommandManager.connect(
					PPTFileManagerActivity.tasks.get(PPTFileManagerActivity.taskIndex).getSerialNumber(),
					PPTFileManagerActivity.tasks.get(PPTFileManagerActivity.taskIndex).getPort());
			// A failed connect posts the error, but the run goes on to the loadMode request.
			if( result == -1){
				PPTFileManagerActivity.postAuthMessage( activity, "链接错误");
			}
			
			switch (activity.loadMode) {
			case 1:
				String deviceId = PPTFileManagerActivity.tasks.get(PPTFileManagerActivity.taskIndex).getSerialNumber();
				result = commandManager.findFolder(activity.currentPath, activity);// 获取目录结构信息
				if( result == -1){
					PPTFileManagerActivity.postAuthMessage( activity, "链接错误");
				}
				break;
			case 6:
				// Turns each backslash-slash pair into a single backslash, so D:\/ppt becomes
				// D:\ppt.
				activity.pendingPath = activity.pendingPath.replace("\\/", "\\");
				result = commandManager.getDirInfo(activity.pendingPath, activity);// 获取目录结构信息
				if( result == -1){
					PPTFileManagerActivity.postAuthMessage( activity, "链接错误");
				}
				break;
			}
		} else {
			PPTFileManagerActivity.postAuthMessage( activity, "链接错误");
		}
	}

}
