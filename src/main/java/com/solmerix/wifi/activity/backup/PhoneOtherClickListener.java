package com.solmerix.wifi.activity.backup;

import android.view.View;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;

/**
 * Breadcrumb taps. The tapped view's tag holds the target path below the storage root as a String.
 */
final class PhoneOtherClickListener
    implements android.view.View.OnClickListener
{

    PhoneOtherClickListener(PhoneOtherManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        PhoneOtherManagerActivity.currentPath = AppConstants.storageRoot + (String)view.getTag();
        PhoneOtherManagerActivity.requestListLoad(activity);
        AppContext.executor.execute(activity.loadThread);
    }

    final PhoneOtherManagerActivity activity;
}
