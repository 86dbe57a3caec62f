/*
 * Loads the PC disk's current folder listing in the background: it connects to the selected task's
 * address and port, then calls findFolder on activity.currentPath, passing the activity. An empty
 * task list, a null task, a failed connect or a failed lookup each post the connection error
 * message through postMessageStatic.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.Context;

import com.solmerix.wifi.net.client.CommandManager;

final class PcDiskThread extends Thread {
	
	final PPTPcDiskManagerActivity activity;
	
	PcDiskThread(PPTPcDiskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		int result = 0;
		// resetIfInvalid runs before tasks and taskIndex are read here.
		PPTPcDiskManagerActivity.resetIfInvalid();
		
		if (!PPTPcDiskManagerActivity.tasks.isEmpty() && 
				PPTPcDiskManagerActivity.tasks.get(PPTPcDiskManagerActivity.taskIndex) != null) {
			CommandManager commandManager = CommandManager.getInstance();
			// The activity is set on the shared CommandManager before connect and findFolder are
			// called.
			commandManager.setContext((Context) activity);
			
			result = CommandManager.connect(
					PPTPcDiskManagerActivity.tasks.get(PPTPcDiskManagerActivity.taskIndex).getSerialNumber(),
					PPTPcDiskManagerActivity.tasks.get(PPTPcDiskManagerActivity.taskIndex).getPort());
			// A failed connect is reported, and findFolder is not run.
			if( result == -1){
				PPTPcDiskManagerActivity.postMessageStatic( activity, "链接错误");
				return;
			}
			
			String deviceId = PPTPcDiskManagerActivity.tasks.get(PPTPcDiskManagerActivity.taskIndex).getSerialNumber();
			result = commandManager.findFolder(activity.currentPath, activity);
			if( result == -1){
				PPTPcDiskManagerActivity.postMessageStatic( activity, "链接错误");
			}
		} else {
			PPTPcDiskManagerActivity.postMessageStatic( activity, "链接错误");
		}
		
	}

}
