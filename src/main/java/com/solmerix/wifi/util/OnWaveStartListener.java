package com.solmerix.wifi.util;

/**
 * Told by UploadManager when the user's gesture starts a one-tap backup.
 */
public interface OnWaveStartListener {
	void onBackupStarted();
}
