/*
 * Closes the owning helper's dialog on click, and does nothing when the owner has no dialog at
 * that moment.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final DialogHelper owner;
	
	DismissClickListener(final DialogHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
}
