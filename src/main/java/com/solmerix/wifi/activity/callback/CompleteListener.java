/*
 * Single no-argument callback, stored and passed on by BaseActivity.bindCallback.
 */
package com.solmerix.wifi.activity.callback;

public interface CompleteListener {
	void onComplete();
}
