/*
 * Popup menu item that sends operation code 4 with its stored position to the callback and then
 * dismisses its popup. The code is the second argument of onItemProgress.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.solmerix.wifi.activity.callback.OperationListener;

final class PopupOption4ClickListener implements View.OnClickListener {
	private final OperationListener callback;
	private final int position;
	private final PopupWindow popupWindow;
	
	PopupOption4ClickListener(final DialogHelper owner, final OperationListener callback
			, final int position, final PopupWindow popupWindow) {
		this.owner = owner;
		this.callback = callback;
		this.position = position;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public final void onClick(View v) {
		// The callback must be non-null and runs before the popup closes.
		this.callback.onItemProgress(this.position, 4);
		this.popupWindow.dismiss();
	}
	
	final DialogHelper owner;
}
