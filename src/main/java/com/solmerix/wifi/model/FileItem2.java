package com.solmerix.wifi.model;

import java.io.Serializable;

import com.solmerix.wifi.net.vo.MyFile;

/** One PC file row: the listed MyFile, its PC parent folder, icon, extension, status and category. */
public class FileItem2 implements Serializable {
	private MyFile file;
	private String path;
	private int iconRes;
	private String extension;
	private int status;
	private int classifyId;
	private boolean selected;
	private String localPath;

	public MyFile getFile() { return file; }
	public void setFile(MyFile file) { this.file = file; }
	public String getFileName() { return file.getName(); }

	public String getPath() { return path; }
	public String getPathName() { return path; }
	public String getParentPath() { return path; }
	public String getDirPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public void setPathName(String path) { this.path = path; }

	public int getIconRes() { return iconRes; }
	public int getIconResource() { return iconRes; }
	public void setIconRes(int iconRes) { this.iconRes = iconRes; }
	public void setIcon(int iconRes) { this.iconRes = iconRes; }
	public void setIconResId(int iconRes) { this.iconRes = iconRes; }

	public String getExtension() { return extension; }
	public String getExt() { return extension; }
	public String getFileSuffix() { return extension; }
	public String getFileType() { return extension; }
	public String getType() { return extension; }
	public void setExtension(String extension) { this.extension = extension; }

	public int getStatus() { return status; }
	public int getState() { return status; }
	public void setStatus(int status) { this.status = status; }
	public void setState(int status) { this.status = status; }

	public int getClassifyId() { return classifyId; }
	public void setClassifyId(int classifyId) { this.classifyId = classifyId; }
	public void setClassify(int classifyId) { this.classifyId = classifyId; }
	public void setCommand(int classifyId) { this.classifyId = classifyId; }

	public boolean isSelected() { return selected; }
	public boolean isOperateVisible() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }

	public String getLocalPath() { return localPath; }
}
