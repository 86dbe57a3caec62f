package com.solmerix.wifi.util.filecategories;

import com.solmerix.wifi.file.MimeTypeResolver;

import java.io.File;

/** One phone file found by a storage scan. */
public final class FileRecord {
	private final File file;

	public FileRecord(File file) {
		this.file = file;
	}

	public String getPath() {
		return file.getPath();
	}

	public String getName() {
		return file.getName();
	}

	/** Extension with its dot, e.g. ".jpg"; "" when the name has none. */
	public String getExtension() {
		String name = file.getName();
		return name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
	}

	public String getMimeType() {
		return MimeTypeResolver.resolve(getExtension());
	}

	public long getSize() {
		return file.length();
	}
}
