package com.solmerix.wifi.net.client.ftp;

/**
 * Progress of one file on the data socket: bytes done and bytes in all.
 */
public interface ProgressListener {
	public void onProgress(int progress, int total);
}
