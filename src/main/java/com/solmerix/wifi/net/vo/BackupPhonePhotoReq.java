package com.solmerix.wifi.net.vo;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Message;

/** Message 33, phone -> PC: back up phone folders over the phone's FTP server. */
@Message
public class BackupPhonePhotoReq implements Serializable {
	private int reqId;
	private List<String> pathNameList;
	private int backupType;
	private String ftpIp;
	private int ftpPort;
	private String ftpUserName;
	private String ftpUserPwd;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setPathNameList(List<String> pathNameList) { this.pathNameList = pathNameList; }
	public void setBackupType(int backupType) { this.backupType = backupType; }
	public void setFtpIp(String ftpIp) { this.ftpIp = ftpIp; }
	public void setFtpPort(int ftpPort) { this.ftpPort = ftpPort; }
	public void setFtpUserName(String ftpUserName) { this.ftpUserName = ftpUserName; }
	public void setFtpUserPwd(String ftpUserPwd) { this.ftpUserPwd = ftpUserPwd; }
}
