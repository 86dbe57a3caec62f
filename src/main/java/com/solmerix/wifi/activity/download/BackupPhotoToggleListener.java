/*
 * Click handler that flips between two mutually exclusive panels: if relativeLayout is hidden it
 * is shown and deleteLayout is hidden, otherwise the reverse, so each click swaps them.
 */
package com.solmerix.wifi.activity.download;

import android.view.View;

final class BackupPhotoToggleListener implements android.view.View.OnClickListener {
	final BackupPhotoActivity activity;

	BackupPhotoToggleListener(BackupPhotoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.relativeLayout.getVisibility() == View.GONE) {
			activity.relativeLayout.setVisibility(View.VISIBLE);
			activity.deleteLayout.setVisibility(View.GONE);
			return;
		} else {
			activity.relativeLayout.setVisibility(View.GONE);
			activity.deleteLayout.setVisibility(View.VISIBLE);
			return;
		}
	}
}
