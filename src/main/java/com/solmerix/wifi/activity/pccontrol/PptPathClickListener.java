/*
 * Jumps to the path stored in the clicked view's tag, with every checkPathName in it replaced by
 * rootPath when rootPath is set. It then sets atRoot and starts loadThread in mode 5 or 1, as the
 * item click does.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.view.View;

import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.application.AppContext;

//提交路径
final class PptPathClickListener implements View.OnClickListener {
	
	final PPTFileManagerActivity activity;
	
	PptPathClickListener(PPTFileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		if (activity.rootPath == null) {
			activity.currentPath = (String) v.getTag();
		} else {
			activity.currentPath = ((String) v.getTag()).replace(activity.checkPathName, activity.rootPath);
		}

		// atRoot is true only when rootPath is set and equals the new path exactly.
		if (activity.rootPath != null && activity.rootPath.equals(activity.currentPath)) {
			activity.atRoot = true;
		} else {
			activity.atRoot = false;
		}

		if (PCDiskManagerActivity.addOrDownloadMode != 0) {
			activity.loadMode = 5;
		} else {
			activity.loadMode = 1;
		}
		AppContext.executor.execute(activity.loadThread);
	}

}
