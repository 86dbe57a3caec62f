/*
 * Drives a six-field PIN entry. Once a field holds one character, focus moves on to the next
 * field, and when the fields together hold six characters the joined string goes to a callback and
 * the owner's dialog closes. The active field is found through focus, not through the edited text.
 * The six named fields set the focus order, while the inputs array sets the order in which their
 * text is joined.
 */
package com.solmerix.wifi.activity.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solmerix.wifi.activity.callback.StringResultListener;

final class PinTextWatcher implements TextWatcher {
	
	private final EditText first;
	private final EditText second;
	private final EditText third;
	private final EditText fourth;
	private final EditText fifth;
	private final EditText sixth;
	private final EditText[] inputs;
	/**
	 * Set to 1 in the constructor, so the completion check below depends only on the joined
	 * length.
	 */
	private final int enabled;
	private final StringResultListener callback;
	/**
	 * Always 0; it is passed as the first argument to onStringResult.
	 */
	private final int position;
	
	PinTextWatcher(final DialogHelper owner, final EditText first, final EditText second
			, final EditText third, final EditText fourth, final EditText fifth
			, final EditText sixth, final EditText[] inputs, final StringResultListener callback) {
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.sixth = sixth;
		this.inputs = inputs;
		this.enabled = 1;
		this.callback = callback;
		this.position = 0;
	}
	
	@Override
	public final void afterTextChanged(final Editable s) {
		// Only an edit that leaves exactly one character advances focus; clearing a field or
		// pasting several characters leaves focus where it is. The sixth field has nowhere further
		// to go, so its branch does nothing.
		if (s.toString().length() == 1) {
			if (this.first.isFocused()) {
				this.first.clearFocus();
				this.second.requestFocus();
			} else if (this.second.isFocused()) {
				this.second.clearFocus();
				this.third.requestFocus();
			} else if (this.third.isFocused()) {
				this.third.clearFocus();
				this.fourth.requestFocus();
			} else if (this.fourth.isFocused()) {
				this.fourth.clearFocus();
				this.fifth.requestFocus();
			} else if (this.fifth.isFocused()) {
				this.fifth.clearFocus();
				this.sixth.requestFocus();
			} else if (this.sixth.isFocused()) {
				
			}
		}

		final StringBuilder result = new StringBuilder("");
        for (int i = 0; i < this.inputs.length; i++) {
            result.append(this.inputs[i].getText().toString());
        }
        // Counts characters across all inputs, not filled fields. For example, 1 to 5 in the first
        // five fields plus 6 typed into the sixth join to 123456, length 6, which fires the
        // callback and then closes the dialog if one is present.
        if (this.enabled == 1 && result.length() == 6) {
            this.callback.onStringResult(this.position, result.toString());
            if (this.owner.dialog != null) {
    			this.owner.dialog.dismiss();
    		}
        }
	}
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
	
	final DialogHelper owner;
}
