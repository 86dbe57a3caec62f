/*
 * On the upload-path broadcast, clears pathChanged and, unless already at the storage root, moves
 * currentPath up one folder and reloads it through loadTask.
 */
package com.solmerix.wifi.activity.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;

final class OtherManagerReceiver extends BroadcastReceiver {

    final OtherManagerActivity activity;

    OtherManagerReceiver(OtherManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppConstants.actionUploadFilePath)) {
			OtherManagerActivity.pathChanged = false;
			if (!OtherManagerActivity.currentPath.equals(AppConstants.storageRoot)) {
				// The path is cut at its last slash, so a currentPath of /root/docs/work becomes
				// /root/docs.
				OtherManagerActivity.currentPath = OtherManagerActivity.currentPath.substring(0,OtherManagerActivity.currentPath.lastIndexOf("/"));
				OtherManagerActivity.markForRefresh(this.activity);
				AppContext.executor.execute(this.activity.loadTask);
			}
		}
    }
}
