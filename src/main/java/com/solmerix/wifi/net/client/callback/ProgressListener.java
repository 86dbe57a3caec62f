/*
 * Callback that receives a running count of transferred bytes.
 */
package com.solmerix.wifi.net.client.callback;

public interface ProgressListener {
	public void onProgress(long sentBytes);
}
