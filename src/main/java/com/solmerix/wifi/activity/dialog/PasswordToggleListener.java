/*
 * Switches a password field between shown and masked text as a checkbox or switch changes state.
 */
package com.solmerix.wifi.activity.dialog;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final EditText input;

    PasswordToggleListener(final DialogHelper owner, final EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Both modes keep the text class and differ only in the variation: visible password when
        // checked, masked password when unchecked.
        if (isChecked) {
            this.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            this.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Re-applies the current selection end as a collapsed cursor after the input type has
        // changed.
        this.input.setSelection(this.input.getSelectionEnd());
    }


	final DialogHelper owner;
}
