/*
 * A click reports the stored position as toggled off, passing false, and then dismisses the
 * owner's dialog when one is present.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;

import com.solmerix.wifi.activity.callback.ToggleListener;

final class DeselectOptionClickListener implements View.OnClickListener {

	private final ToggleListener callback;
	private final int position;
	
	DeselectOptionClickListener(final DialogHelper owner, final ToggleListener callback, final int position) {
		this.owner = owner; 
		this.callback = callback;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// The callback must be non-null; it is called before the dialog closes.
		this.callback.onToggled(this.position, false);
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
	
	final DialogHelper owner;
}
