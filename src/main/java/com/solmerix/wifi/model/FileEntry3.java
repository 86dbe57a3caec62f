package com.solmerix.wifi.model;

/** One phone file or folder in a folder listing; modifyTime in epoch ms, iconRes 0 when unknown. */
public class FileEntry3 {
	private String path;
	private String name;
	private boolean directory;
	private long size;
	private long modifyTime;
	private int iconRes;
	private int type;
	private boolean checked;

	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public boolean isDirectory() { return directory; }
	public boolean isDir() { return directory; }
	public void setDirectory(boolean directory) { this.directory = directory; }
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public long getModifyTime() { return modifyTime; }
	public void setModifyTime(long modifyTime) { this.modifyTime = modifyTime; }
	public int getIconRes() { return iconRes; }
	public void setIconRes(int iconRes) { this.iconRes = iconRes; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }

	public boolean isChecked() { return checked; }
	public boolean isSelected() { return checked; }
	public void setChecked(boolean checked) { this.checked = checked; }
	public void setSelected(boolean checked) { this.checked = checked; }
}
