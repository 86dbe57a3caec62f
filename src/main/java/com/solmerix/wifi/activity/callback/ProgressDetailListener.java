/*
 * Reports progress at a position as current and total counts, or as a count with text.
 */
package com.solmerix.wifi.activity.callback;

public interface ProgressDetailListener {
	void onProgressDetail(int pos, int current, int total);

	void onProgressMessage(int pos, int current, String total);
}
