package com.solmerix.wifi.model;

import java.io.Serializable;

/** One phone file in a sectioned list; type is the section key (age bucket 1-5 or media kind). */
public class FileItem implements Serializable {
	private String path;
	private String name;
	private long size;
	private int type;
	private long time;
	private String mimeType;
	private String extension;
	private int iconResId;
	private boolean selected;
	private boolean directory;
	private boolean shareHidden;

	public String getPath() { return path; }
	public String getFilePath() { return path; }
	public void setPath(String path) { this.path = path; }

	public String getName() { return name; }
	public String getFileName() { return name; }
	public void setName(String name) { this.name = name; }

	public long getSize() { return size; }
	public long getFileSize() { return size; }
	public void setSize(long size) { this.size = size; }

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }
	public void setMimeType(String mimeType) { this.mimeType = mimeType; }
	public void setExtension(String extension) { this.extension = extension; }

	public int getIconResId() { return iconResId; }
	public int getIconResource() { return iconResId; }
	public void setIconResId(int iconResId) { this.iconResId = iconResId; }

	public boolean isSelected() { return selected; }
	public boolean isChecked() { return selected; }
	public boolean isChosen() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public void setChecked(boolean selected) { this.selected = selected; }
	public void setChosen(boolean selected) { this.selected = selected; }

	public boolean isDirectory() { return directory; }
	public void setDirectory(boolean directory) { this.directory = directory; }
	public boolean isShareHidden() { return shareHidden; }
	public boolean isShareDisabled() { return shareHidden; }
}
