/*
 * Click handler that reports the text typed into an input field to a progress callback and then
 * closes the owner's dialog. The callback is optional, and the dialog is only dismissed when the
 * owner holds one.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;
import android.widget.EditText;

import com.solmerix.wifi.activity.callback.ProgressDetailListener;

final class ConfirmInputClickListener implements View.OnClickListener {
	private final ProgressDetailListener callback;
	private final int type;
	private final int index;
	private final EditText input;
	private final boolean flag;
	
	ConfirmInputClickListener(final DialogHelper owner, final ProgressDetailListener callback
			, final int index, final EditText input, final boolean flag) {
		this.owner = owner;
		this.callback = callback;
		// Fixed at 1 for every instance; it is passed as the first argument of onProgressMessage.
		this.type = 1;
		this.index = index;
		this.input = input;
		this.flag = flag;
	}
	
	@Override
	public final void onClick(final View v) {
		// The text is read at click time, so the callback gets whatever the field holds when the
		// button is pressed, an empty string included.
		if (this.callback != null) {
			this.callback.onProgressMessage(this.type, this.index
					, this.input.getText().toString());
		}
		
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}

	final DialogHelper owner;
}
