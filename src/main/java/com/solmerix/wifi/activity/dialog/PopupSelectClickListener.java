/*
 * Popup item that reports a positive toggle for position 0 to the callback and then closes the
 * popup.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.solmerix.wifi.activity.callback.ToggleListener;

final class PopupSelectClickListener implements View.OnClickListener {
	
	private final ToggleListener callback;
	private final int position;
	private final PopupWindow popup;
	
	PopupSelectClickListener(final DialogHelper owner, final ToggleListener callback, final PopupWindow popup) {
		this.owner = owner;
		this.callback = callback;
		// Fixed at 0 because the constructor takes no position, unlike the dialog toggle listeners
		// that receive one.
		this.position = 0;
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		this.callback.onToggled(this.position, true);
		this.popup.dismiss();
	}
	
	final DialogHelper owner;
}
