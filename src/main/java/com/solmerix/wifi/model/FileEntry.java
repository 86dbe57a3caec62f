package com.solmerix.wifi.model;

/** One line of a relayed LIST reply: file or folder, modify time, size, name. */
public class FileEntry {
	private boolean file;
	private long modified;
	private long size;
	private String name;

	public boolean isFile() { return file; }
	public void setFile(boolean file) { this.file = file; }
	public long getModified() { return modified; }
	public void setModified(long modified) { this.modified = modified; }
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
