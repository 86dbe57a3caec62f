package com.solmerix.wifi.activity.dialog;

import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Shows the password when checked and masks it when unchecked.
 */
final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final EditText input;

    PasswordToggleListener(final DialogHelper owner, final EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // 0x91: visible password text, 0x81: hidden password text
        if (isChecked) {
            this.input.setInputType(0x00000091);
        } else {
            this.input.setInputType(0x00000081);
        }
        // Changing the input type can move the cursor, so it is put back at the selection end.
        this.input.setSelection(this.input.getSelectionEnd());
    }


	final DialogHelper owner;
}
