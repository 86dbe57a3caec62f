package com.solmerix.wifi.model;

import com.solmerix.wifi.net.download.DownloadConnection;

/** A resumable download row: key = PC path, saved under <device id>/download/, done bytes of totalSize. */
public class DownloadItem {
	private int rowId;
	private String key;
	private String deviceId;
	private String fileName;
	private String localPath;
	private long totalSize;
	private long done;
	private int taskType;
	private DownloadConnection connection;

	public int getId() { return rowId; }
	public void setRowId(int rowId) { this.rowId = rowId; }

	public String getKey() { return key; }
	public String getRemotePath() { return key; }
	public void setKey(String key) { this.key = key; }

	public String getDeviceId() { return deviceId; }
	public String getSaveDir() { return deviceId; }
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public String getLocalPath() { return localPath; }
	public void setLocalPath(String localPath) { this.localPath = localPath; }

	public long getTotalSize() { return totalSize; }
	public long getSize() { return totalSize; }
	public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
	public long getDone() { return done; }
	public void setDone(long done) { this.done = done; }
	public int getTaskType() { return taskType; }
	public void setTaskType(int taskType) { this.taskType = taskType; }

	public DownloadConnection getConnection() { return connection; }
	public void setConnection(DownloadConnection connection) { this.connection = connection; }
}
