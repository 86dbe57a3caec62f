package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 27, phone -> PC: fetch one phone file from the phone's FTP server. */
@Message
public class UploadFtpFileReq implements Serializable {
	private int reqId;
	private String destPathName;
	private String ftpIp;
	private int ftpPort;
	private String ftpUserName;
	private String ftpUserPwd;
	private String srcePathName;
	private String fileName;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setDestPathName(String destPathName) { this.destPathName = destPathName; }
	public void setFtpIp(String ftpIp) { this.ftpIp = ftpIp; }
	public void setFtpPort(int ftpPort) { this.ftpPort = ftpPort; }
	public void setFtpUserName(String ftpUserName) { this.ftpUserName = ftpUserName; }
	public void setFtpUserPwd(String ftpUserPwd) { this.ftpUserPwd = ftpUserPwd; }
	public void setSrcePathName(String srcePathName) { this.srcePathName = srcePathName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
}
