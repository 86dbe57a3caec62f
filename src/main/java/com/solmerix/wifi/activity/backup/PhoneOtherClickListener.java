package com.solmerix.wifi.activity.backup;

import android.view.View;

import com.solmerix.wifi.application.AppContext;

/**
 * Breadcrumb taps. The tapped view's tag must hold the target path as a String before the listing
 * reloads.
 */
final class PhoneOtherClickListener
    implements android.view.View.OnClickListener
{

    PhoneOtherClickListener(PhoneOtherManagerActivity phoneothermanageractivity)
    {
        activity = phoneothermanageractivity;
    }

    @Override
    public final void onClick(View view)
    {
        PhoneOtherManagerActivity.currentPath = (String)view.getTag();
        PhoneOtherManagerActivity.access$3800(activity);
        AppContext.executor.execute(activity.loadThread);
    }

    final PhoneOtherManagerActivity activity;
}
