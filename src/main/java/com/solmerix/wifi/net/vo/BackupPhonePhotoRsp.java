package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1033, PC -> phone: progress of a backup (downloadCount -1 = done). */
@Message
public class BackupPhonePhotoRsp implements Serializable {
	private int reqId;
	private int retcode;
	private int backupType;
	private String pathName;
	private int uploadJobId;
	private int downloadCount;

	public int getRetcode() { return retcode; }
	public int getBackupType() { return backupType; }
	public String getPathName() { return pathName; }
	public int getUploadJobId() { return uploadJobId; }
	public int getDownloadCount() { return downloadCount; }
}
