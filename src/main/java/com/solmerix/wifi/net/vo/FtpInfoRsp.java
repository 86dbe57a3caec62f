package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1028, phone -> PC: the phone's FTP port and address. */
@Message
public class FtpInfoRsp implements Serializable {
	private int reqId;
	private int retcode;
	private int ftpPort;
	private String ftpIp;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setRetcode(int retcode) { this.retcode = retcode; }
	public void setFtpPort(int ftpPort) { this.ftpPort = ftpPort; }
	public void setFtpIp(String ftpIp) { this.ftpIp = ftpIp; }
}
