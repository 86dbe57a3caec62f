/*
 * Per-position item callbacks for start, progress and result, implemented by DownloadActivity.
 */
package com.solmerix.wifi.activity.callback;

public interface OperationListener {
	void onItemStarted(int pos);

	void onItemProgress(int pos, int progress);

	void onItemResult(int pos, Object data);
}
