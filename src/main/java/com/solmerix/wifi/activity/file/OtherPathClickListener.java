package com.solmerix.wifi.activity.file;

import android.view.View;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;

final class OtherPathClickListener implements View.OnClickListener {

    final OtherManagerActivity activity;

    OtherPathClickListener(OtherManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * The button tag holds the path below the storage root. The click jumps there and reloads through
     * loadTask.
     */
    @Override
    public final void onClick(View v) {
    	OtherManagerActivity.currentPath = AppConstants.storageRoot + (String) v.getTag();
    	OtherManagerActivity.markForRefresh(this.activity);
    	AppContext.executor.execute(this.activity.loadTask);
    }
}
