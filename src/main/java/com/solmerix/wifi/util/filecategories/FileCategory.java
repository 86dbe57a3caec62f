package com.solmerix.wifi.util.filecategories;

/** Kinds of file list: phone media by kind (IMG..DOCUMENT) and the app's downloads (DOWN_*, DOWNLOAD_FILE). */
public enum FileCategory {
	IMG, VIDEO, AUDIO, DOCUMENT, DOWN_IMG, DOWN_VIDEO, DOWN_AUDIO, DOWN_DOCUMENT, DOWN_OTHER, DOWN_CAPTRUE, DOWNLOAD_FILE
}
