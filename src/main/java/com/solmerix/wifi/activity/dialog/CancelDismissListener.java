/*
 * Closes the helper's current dialog when tapped, and does nothing if no dialog was ever created.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;

/**
 * 取消监听
 */
final class CancelDismissListener implements View.OnClickListener {
	final DialogHelper owner;
	
	CancelDismissListener(DialogHelper owner) {
		this.owner = owner;
	}

	@Override
    public final void onClick(View v) {
		if (null != owner.dialog) {
			owner.dialog.dismiss();
		}
	}
}
