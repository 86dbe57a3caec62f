/*
 * Callback reporting a new int value for a given position.
 */
package com.solmerix.wifi.activity.callback;

public interface ValueListener {
	void onValueChanged(int pos, int value);
}
