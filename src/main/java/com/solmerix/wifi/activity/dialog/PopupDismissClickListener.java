/*
 * Closes a popup window on click; unlike the dialog listeners, it acts on the popup passed in
 * rather than on the owner's dialog.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissClickListener implements View.OnClickListener {
	private final PopupWindow popup;
	
	PopupDismissClickListener(final DialogHelper owner, final PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		this.popup.dismiss();
	}
	
	final DialogHelper owner;
}
