/*
 * Callback delivering a String result tagged with an int code.
 */
package com.solmerix.wifi.activity.callback;

public interface StringResultListener {
	void onStringResult(int what, String result);
}
