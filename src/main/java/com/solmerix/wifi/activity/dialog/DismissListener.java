/*
 * Closes the helper's current dialog on click; it is the close button of the connection-status
 * dialog.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;

final class DismissListener implements View.OnClickListener {
	final DialogHelper owner;
	
	DismissListener(DialogHelper owner) {
		this.owner = owner;
	}
	
	@Override
    public final void onClick(View v) {
		if (null != owner.dialog) {
			owner.dialog.dismiss();
		}
	}
}
