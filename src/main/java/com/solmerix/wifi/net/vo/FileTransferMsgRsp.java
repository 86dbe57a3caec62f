package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1100, PC -> phone: "NNN text" reply of the relayed FTP-like session. */
@Message
public class FileTransferMsgRsp implements Serializable {
	private int reqId;
	private int retcode;
	private int ftpSessionId;
	private String rspCodeDesc;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setRetcode(int retcode) { this.retcode = retcode; }
	public int getFtpSessionId() { return ftpSessionId; }
	public void setFtpSessionId(int ftpSessionId) { this.ftpSessionId = ftpSessionId; }
	public String getRspCodeDesc() { return rspCodeDesc; }
	public void setRspCodeDesc(String rspCodeDesc) { this.rspCodeDesc = rspCodeDesc; }
}
