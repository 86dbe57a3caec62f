/*
 * Callback receiving one untyped object; implementers cast it themselves.
 */
package com.solmerix.wifi.activity.callback;

public interface ObjectListener {
	void onObject(Object object);
}
