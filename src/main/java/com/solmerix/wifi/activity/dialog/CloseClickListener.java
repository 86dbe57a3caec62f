/*
 * Dismisses the owning helper's dialog when the view is clicked, with no null check, so that
 * dialog must already be set.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {


	@Override
	public final void onClick(View v) {
		this.owner.dialog.dismiss();
	}

	
	CloseClickListener(final DialogHelper owner) {
		this.owner = owner;
	}
	
	final DialogHelper owner;
}
