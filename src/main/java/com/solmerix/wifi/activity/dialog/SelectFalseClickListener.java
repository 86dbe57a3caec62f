/*
 * Click handler that reports position 0 as toggled off to the callback, then dismisses the owner's
 * dialog when one is set.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;

import com.solmerix.wifi.activity.callback.ToggleListener;

final class SelectFalseClickListener implements View.OnClickListener {
	
	private final ToggleListener callback;
	private final int position;
	
	SelectFalseClickListener(final DialogHelper owner, final ToggleListener callback) {
		this.owner = owner;
		this.callback = callback;
		// Always 0, since the constructor takes no position.
		this.position = 0;
	}

	@Override
	public final void onClick(View v) {
		this.callback.onToggled(this.position, false);
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}

	final DialogHelper owner;
}
