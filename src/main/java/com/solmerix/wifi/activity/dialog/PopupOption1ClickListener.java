/*
 * Popup menu item that reports operation code 1 for its stored position to the callback and then
 * closes the popup. The code goes in the second argument of onItemProgress, and the matching
 * listeners send 2, 3 and 4.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.solmerix.wifi.activity.callback.OperationListener;

final class PopupOption1ClickListener implements View.OnClickListener {
	
	private final OperationListener callback;
	private final int position;
	private final PopupWindow popupWindow;
	
	PopupOption1ClickListener(final DialogHelper owner, final OperationListener callback
			, final int position, final PopupWindow popupWindow) {
		this.owner = owner;
		this.callback = callback;
		this.position = position;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClick(View v) {
		// The callback runs first, so its handler executes while the popup is still showing.
		this.callback.onItemProgress(this.position, 1);
		this.popupWindow.dismiss();
	}
	
	final DialogHelper owner;
}
