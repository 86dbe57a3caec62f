/*
 * Moves the backup screen's ViewPager to the fixed tab index given at construction when its tab
 * label is clicked.
 */
package com.solmerix.wifi.activity.backup;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
	final BackupManagerActivity activity;
	private int tabIndex = 0;

	public TabClickListener(BackupManagerActivity activity, int tab) {
		this.activity = activity;
		tabIndex = tab;
	}

	@Override
	public final void onClick(View v) {

		activity.viewPager.setCurrentItem(tabIndex);
		
	}

}
