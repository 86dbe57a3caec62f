/*
 * Moves a DownloadManagerActivity's view pager to the fixed page index given at construction
 * whenever the view it listens on is clicked.
 */
package com.solmerix.wifi.activity.file;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
	public TabClickListener(DownloadManagerActivity activity, int index) {
		super();
		this.activity = activity;
		this.tabIndex = 0;
		tabIndex = index;
	}

	final DownloadManagerActivity activity;
	private int tabIndex;

	@Override
	public final void onClick(View view) {
		activity.viewPager.setCurrentItem(tabIndex);
	}
}
