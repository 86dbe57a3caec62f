/*
 * Answers the update prompt that UpdateHandler builds. A checked result calls installUpdate on
 * that handler's MenuActivity; an unchecked result is ignored, and so is pos.
 */
package com.solmerix.wifi.activity.setting;

import com.solmerix.wifi.activity.callback.ToggleListener;

final class UpdateConfirmListener implements ToggleListener{
	final UpdateHandler handler;
	
	UpdateConfirmListener(UpdateHandler handler) {
        this.handler = handler;
	}

	public final void onToggled(int pos, boolean checked) {
        if (checked) {
            handler.activity.installUpdate();
        }
	}
}
