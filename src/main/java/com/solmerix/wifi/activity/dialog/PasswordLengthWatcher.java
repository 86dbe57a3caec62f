/*
 * Caps the text of an edit field at 64 characters by trimming the excess right after each edit and
 * putting the cursor back at its saved end position.
 */
package com.solmerix.wifi.activity.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PasswordLengthWatcher implements TextWatcher {
    private final EditText editor;
    /**
     * Latest text handed to onTextChanged; Android calls that before afterTextChanged, so the
     * length check below sees the text of the current edit.
     */
    private CharSequence temp;
    private int selectionEnd = 0;
    private int selectionStart = 0;
    
    PasswordLengthWatcher(final DialogHelper owner, final EditText editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        s.length();
        this.selectionStart = this.editor.getSelectionStart();
        this.selectionEnd = this.editor.getSelectionEnd();
        // Drop the last typed character once the text exceeds 64 characters
        if (this.temp.length() > 64) {
            // Removes the span from one before the selection start through the selection end,
            // which is the character just typed when the cursor sits after a single insert.
            // setText then runs this watcher again on the shortened text.
            s.delete(this.selectionStart - 1, this.selectionEnd);
            final int tempSelection = this.selectionEnd;
            this.editor.setText(s);
            this.editor.setSelection(tempSelection);
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        this.temp = s;
    }


	final DialogHelper owner;
}
