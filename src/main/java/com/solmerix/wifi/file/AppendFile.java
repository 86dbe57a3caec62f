/*
 * Appends byte arrays to the end of one file through a read-write RandomAccessFile, creating the
 * file first when it does not exist. Errors are printed and swallowed.
 */
package com.solmerix.wifi.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文 件 名: AppendFile.java
 *
 */
public final class AppendFile {
	private RandomAccessFile raf = null;

	private File file = null;

	private long length = 0;
	private String path = null;

	public AppendFile() {
		super();
	}

	public AppendFile(String path) {
		super();
		this.path = path;
		file = new File(path);

		try {
			if (!file.exists()) {
				file.createNewFile();
			}

			raf = new RandomAccessFile(file, "rw");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void close() {
		try {
			raf.close();
			file = null;
			raf = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void append(byte[] buffer) {
		// Seeking to the file's current length before each write puts every buffer at the end,
		// including bytes added through other handles since opening.
		length = file.length();

		try {
			raf.seek(length);
			raf.write(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
