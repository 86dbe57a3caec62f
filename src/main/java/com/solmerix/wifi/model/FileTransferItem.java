package com.solmerix.wifi.model;

import java.io.Serializable;

import com.solmerix.wifi.net.c.transfer.FileTransferTask;

/** A file or folder sent over the relayed FTP-like channel (type 1 phone to PC, 2 PC to phone). */
public class FileTransferItem implements Serializable {
	private int type;
	private String localPath;
	private String name;
	private String targetName;
	private boolean directory;
	private String remoteDir;
	private long size;
	private String extension;
	private long lastModified;
	private long progress;
	private String host;
	private int port;
	private boolean selected;
	private transient FileTransferTask transfer;

	/** Files done and files in all of a folder transfer. */
	public static class FolderProgress {
		public int total;
		public int finished;
	}

	public void setType(int type) { this.type = type; }
	public int getTransferMode() { return type; }

	public String getLocalPath() { return localPath; }
	public String getFilePath() { return localPath; }
	public void setLocalPath(String localPath) { this.localPath = localPath; }
	public void setPath(String localPath) { this.localPath = localPath; }

	public String getName() { return name; }
	public String getFileName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setTargetName(String targetName) { this.targetName = targetName; }

	public boolean isDirectory() { return directory; }
	public boolean isFolder() { return directory; }
	public void setDirectory(boolean directory) { this.directory = directory; }

	public void setRemoteDir(String remoteDir) { this.remoteDir = remoteDir; }
	public String getRemotePath() { return remoteDir != null ? remoteDir : "/" + targetName; }

	public long getSize() { return size; }
	public long getTotalSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public void setExtension(String extension) { this.extension = extension; }
	public void setLastModified(long lastModified) { this.lastModified = lastModified; }

	public long getProgress() { return progress; }
	public long getTransferredSize() { return progress; }
	public void setProgress(long progress) { this.progress = progress; }

	public String getHost() { return host; }
	public void setHost(String host) { this.host = host; }
	public int getPort() { return port; }
	public void setPort(int port) { this.port = port; }

	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }

	public FileTransferTask getTransfer() { return transfer; }
	public void transfer(FileTransferTask transfer) { this.transfer = transfer; }

	public FolderProgress getFolderProgress() {
		FolderProgress folderProgress = new FolderProgress();
		if (transfer != null) {
			folderProgress.total = transfer.totalFiles;
			folderProgress.finished = transfer.sentCount;
		}
		return folderProgress;
	}
}
