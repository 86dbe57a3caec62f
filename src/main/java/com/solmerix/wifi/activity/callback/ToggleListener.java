/*
 * Callback for a checked-state change at an int position or id.
 */
package com.solmerix.wifi.activity.callback;

public interface ToggleListener {
	void onToggled(int pos, boolean checked);
}
