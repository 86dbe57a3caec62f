/*
 * Callback taking an int code and an object; BaseActivity.onUiThread delivers it again on the UI
 * thread.
 */
package com.solmerix.wifi.activity.callback;

public interface ObjectResultListener {
	void onObjectResult(int what, Object object);
}
