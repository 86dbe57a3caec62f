package com.solmerix.wifi.model;

/** A mounted storage: real path, shown label (its virtual path), internal or not, free bytes. */
public class PathMapping {
	private String path;
	private String label;
	private boolean internal;
	private long freeSpace;

	public String getPath() { return path; }
	public String getRealPath() { return path; }
	public void setPath(String path) { this.path = path; }

	public String getName() { return label; }
	public String getVirtualPath() { return label; }
	public void setLabel(String label) { this.label = label; }

	public boolean isInternal() { return internal; }
	public void setInternal(boolean internal) { this.internal = internal; }
	public void setFreeSpace(long freeSpace) { this.freeSpace = freeSpace; }
}
