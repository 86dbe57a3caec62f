/*
 * Receives an int file status, plus updates carrying a code, size and path.
 */
package com.solmerix.wifi.activity.callback;

public interface FileListener {
	void onFileStatus(int status);

	void onFileUpdate(int code, long size, String path);
}
