package com.solmerix.wifi.model;

import java.io.Serializable;

/** A queued download of a PC file or folder (state 1 running, 2 queued, 3 paused); a folder's total is its file count. */
public class DownloadTask implements Serializable {
	private String taskKey;
	private String hostUrl;
	private String directory;
	private String fileName;
	private String localPath;
	private long modifyTime;
	private boolean folder;
	private long total;
	private long done;
	private int finishedCount;
	private String percent;
	private int progress;
	private int state;
	private boolean selected;

	public String getTaskKey() { return taskKey; }
	public void setOwner(String taskKey) { this.taskKey = taskKey; }
	public void setDeviceId(String taskKey) { this.taskKey = taskKey; }
	public void setDeviceName(String taskKey) { this.taskKey = taskKey; }

	public String getHostUrl() { return hostUrl; }
	public void setHostUrl(String hostUrl) { this.hostUrl = hostUrl; }
	public void setServerUrl(String hostUrl) { this.hostUrl = hostUrl; }
	public void setBaseUrl(String hostUrl) { this.hostUrl = hostUrl; }
	public void setUrl(String hostUrl) { this.hostUrl = hostUrl; }

	public String getDirectory() { return directory; }
	public void setRemotePath(String directory) { this.directory = directory; }
	public void setRemoteDir(String directory) { this.directory = directory; }
	public void setDirectory(String directory) { this.directory = directory; }

	public String getFileName() { return fileName; }
	public String getName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }

	public String getLocalPath() { return localPath; }
	public String getDirPath() { return localPath; }
	public String getFolderName() { return localPath; }
	public String getDownloaded() { return localPath; }
	public void setLocalPath(String localPath) { this.localPath = localPath; }
	public void setSavePath(String localPath) { this.localPath = localPath; }

	public long getModifyTime() { return modifyTime; }
	public void setModifyTime(long modifyTime) { this.modifyTime = modifyTime; }

	public boolean isFolder() { return folder; }
	public boolean isDirectory() { return folder; }
	public void markAsDirectory() { folder = true; }
	public void markDirectory() { folder = true; }
	public void prepareDirectory() { folder = true; }
	public void setDirectory() { folder = true; }

	public long getTotal() { return total; }
	public long getTotalSize() { return total; }
	public void setSize(long total) { this.total = total; }
	public void setTotalSize(long total) { this.total = total; }

	public long getDone() { return done; }
	public long getDownloadedSize() { return done; }
	public void updateProgress(long done) { this.done = done; }

	public int getFinishedCount() { return finishedCount; }
	public void setFinishedCount(int finishedCount) { this.finishedCount = finishedCount; }

	public String getPercentText() { return percent; }
	public void setPercent(String percent) { this.percent = percent; }
	public void setProgressText(int progress) { this.progress = progress; }
	public int getProgress() { return folder ? finishedCount : progress; }

	public int getState() { return state; }
	public int getStatus() { return state; }
	public void setState(int state) { this.state = state; }
	public void setStatus(int state) { this.state = state; }
	public void setFileType(int state) { this.state = state; }

	public boolean isSelected() { return selected; }
	public boolean isEditing() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
}
