/*
 * Handles the delete key across a row of PIN fields: a field holding one character is cleared, and
 * an empty field sends focus to the previous field.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class PinKeyListener implements View.OnKeyListener {

	private final EditText[] inputs;
	
	PinKeyListener(final DialogHelper owner, final EditText[] inputs) {
		this.owner = owner;
		this.inputs = inputs;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		final EditText tv = (EditText) v;
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			String content = tv.getText().toString();
			if (content.length() == 1) {
				tv.requestFocus();
				tv.setText("");
			} else if (content == null || "".equals(content)) {
				// Empty field: move focus back to the previous input
				int mark = (Integer) tv.getTag();
				// Each field's tag must hold its Integer index in inputs; focus first goes to that
				// field itself and then moves back one.
				this.inputs[mark].requestFocus();
				int prePosition = mark;
				// The step back is clamped at zero: tag 3 ends on inputs[2], while tags 0 and 1
				// both end on inputs[0].
				if (prePosition - 1 <= 0) {
					prePosition = 0;
				} else {
					prePosition -= 1;
				}
				this.inputs[prePosition].requestFocus();
			}
		}
		// False in every case, so the key event is never consumed and normal delete handling still
		// runs.
		return false;
	}
	
	final DialogHelper owner;
}
