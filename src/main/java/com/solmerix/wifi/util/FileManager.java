package com.solmerix.wifi.util;

import java.io.File;
import java.io.IOException;

/** Deletes local files and folders (a folder with everything in it). */
public final class FileManager {
	private static final FileManager instance = new FileManager();

	public static FileManager getInstance() {
		return instance;
	}

	/** Deletes the file or folder at path; throws when something is left. */
	public void delete(String path) throws IOException {
		if (!deleteFile(path)) {
			throw new IOException("cannot delete " + path);
		}
	}

	/** Deletes the file or folder at path; true when it is gone. */
	public boolean deleteFile(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getPath());
			}
		}
		return file.delete() || !file.exists();
	}
}
