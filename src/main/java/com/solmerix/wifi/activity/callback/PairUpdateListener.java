/*
 * Callback passing two int values, key and anima, to the implementer.
 */
package com.solmerix.wifi.activity.callback;

public interface PairUpdateListener {
	void onPairUpdate(int key, int anima);
}
