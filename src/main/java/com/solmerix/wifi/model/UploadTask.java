package com.solmerix.wifi.model;

import java.io.Serializable;

/** A phone file (path = its folder) or a backed-up phone folder that the PC fetches over the phone's FTP server. */
public class UploadTask implements Serializable {
	private String path;
	private String name;
	private long size;
	private int category;
	private int type;
	private boolean backup;
	private boolean autoStart;
	private int percent;
	private int uploadJobId;
	private int downloadCount;

	public void prepare() {
		backup = true;
		autoStart = true;
	}

	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public void setDirectory(String path) { this.path = path; }
	public void setSavePath(String path) { this.path = path; }
	public void setRemotePath(String path) { this.path = path; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setFileName(String name) { this.name = name; }

	public void setSize(long size) { this.size = size; }
	public void setFileSize(long size) { this.size = size; }
	public void setCategory(int category) { this.category = category; }
	public void setType(int type) { this.type = type; }

	public boolean isBackup() { return backup; }
	public boolean isAutoStart() { return autoStart; }
	public boolean isUpload() { return true; }

	public void setPercent(int percent) { this.percent = percent; }
	public int getJobId() { return uploadJobId; }
	public void setUploadJobId(int uploadJobId) { this.uploadJobId = uploadJobId; }
	public void setDownloadCount(int downloadCount) { this.downloadCount = downloadCount; }
}
