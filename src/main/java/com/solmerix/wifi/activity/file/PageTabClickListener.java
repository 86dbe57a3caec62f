/*
 * Click listener for one tab header of UploadManagerActivity; a click switches the activity's
 * ViewPager to the page index given at construction.
 */
package com.solmerix.wifi.activity.file;

import android.view.View;

public final class PageTabClickListener implements View.OnClickListener {
	private int position = 0;
	
	final UploadManagerActivity activity;
	
    public PageTabClickListener(UploadManagerActivity activity, int position) {
    	this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
    	activity.viewPager.setCurrentItem(position);
    }
}
