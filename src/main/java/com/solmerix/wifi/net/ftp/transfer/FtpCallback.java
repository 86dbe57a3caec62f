package com.solmerix.wifi.net.ftp.transfer;

/**
 * What the one-tap backup (net.c.transfer.Uploader) reports, on the UI thread.
 */
public interface FtpCallback {
	/** An error that stops the backup, 1 to 6 as the strings back_phone_error_sdk, image, unknow, data, open_connect, strong. */
	void onStateChanged(int state);

	/** done of total files backed up so far. */
	void onProgress(int done, int total);

	void onFinished();
}
