package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1027, PC -> phone: progress of an FTP fetch. */
@Message
public class UploadFtpFileRsp implements Serializable {
	private int reqId;
	private int retcode;
	private int percent;
	private String srcePathName;
	private int uploadJobId;

	public int getRetcode() { return retcode; }
	public int getPercent() { return percent; }
	public String getSrcePathName() { return srcePathName; }
	public int getUploadJobId() { return uploadJobId; }
}
