/*
 * Click handler that reports a positive toggle for a fixed position to its callback, then closes
 * the owner's dialog if one is set.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;

import com.solmerix.wifi.activity.callback.ToggleListener;

final class ConfirmOptionClickListener implements View.OnClickListener {
	private final ToggleListener callback;
	private final int position;
	
	ConfirmOptionClickListener(final DialogHelper owner, final ToggleListener callback, final int position) {
		this.owner = owner;
		this.callback = callback;
		this.position = position; 
	}
	
	@Override
	public final void onClick(View v) {
		// The callback runs before dismissal and must not be null; the position is the one given
		// at construction.
		this.callback.onToggled(this.position, true);
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
	
	final DialogHelper owner;
}
