/*
 * Jumps to the path held in a path button's tag and reloads it through workerThread, using request
 * 5 when addOrDownloadMode is nonzero and 1 otherwise.
 */
package com.solmerix.wifi.activity.file;

import android.view.View;

import com.solmerix.wifi.application.AppContext;

final class PathButtonClickListener implements View.OnClickListener {

    final FileManagerActivity activity;

    PathButtonClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When rootPath is set, checkPathName in the tag is replaced by rootPath, so tag X\music
        // with checkPathName X and rootPath D: becomes D:\music; atRootPath is true only when the
        // result equals rootPath.
        if (this.activity.rootPath == null) {
        	this.activity.currentPath = (String) v.getTag();
		} else {
			//替换当前目录
			this.activity.currentPath = ((String) v.getTag()).replace(this.activity.checkPathName,this.activity.rootPath);
		}
        if (this.activity.rootPath != null && this.activity.rootPath.equals(this.activity.currentPath)) {
        	this.activity.atRootPath = true;
		} else {
			this.activity.atRootPath = false;
		}
        if (PCDiskManagerActivity.addOrDownloadMode != 0) {
			this.activity.requestType = 5;
		} else {
			this.activity.requestType = 1;
		}
		AppContext.executor.execute(this.activity.workerThread);//刷新
    }
}
