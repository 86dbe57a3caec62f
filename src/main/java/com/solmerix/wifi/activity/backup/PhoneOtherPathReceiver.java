/*
 * Broadcast receiver that moves the file browser up one folder when the upload-file-path action
 * arrives, then requests a new listing that runs on the shared executor.
 */
package com.solmerix.wifi.activity.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;

final class PhoneOtherPathReceiver extends BroadcastReceiver
{

    PhoneOtherPathReceiver(PhoneOtherManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals(AppConstants.actionUploadFilePath))
        {
            // navigatingUp is cleared even when the browser is already at the root and nothing
            // else happens.
            PhoneOtherManagerActivity.navigatingUp = false;
            // Go up one directory unless already at the folder the screen was opened on
            if(PhoneOtherManagerActivity.currentPath.equals(PhoneOtherManagerActivity.rootPath))
            {
                return;
            } else
            {
                // The last segment is cut at the final slash, so "/sdcard/DCIM/Camera" becomes
                // "/sdcard/DCIM".
                PhoneOtherManagerActivity.currentPath = PhoneOtherManagerActivity.currentPath.substring(0, PhoneOtherManagerActivity.currentPath.lastIndexOf("/"));
                PhoneOtherManagerActivity.requestListLoad(activity);
                AppContext.executor.execute(activity.loadThread);
                return;
            }
        }
    }

    final PhoneOtherManagerActivity activity;
}
