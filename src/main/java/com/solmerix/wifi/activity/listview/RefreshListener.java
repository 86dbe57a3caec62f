/*
 * Declares one no-argument callback, onRefresh, for implementers to run.
 */
package com.solmerix.wifi.activity.listview;

public interface RefreshListener {
	void onRefresh();
}
