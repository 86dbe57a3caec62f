package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 100, phone -> PC: one command of the relayed FTP-like session. */
@Message
public class FileTransferMsgReq implements Serializable {
	private int reqId;
	private int ftpSessionId;
	private String reqCmd;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public int getFtpSessionId() { return ftpSessionId; }
	public void setFtpSessionId(int ftpSessionId) { this.ftpSessionId = ftpSessionId; }
	public void setReqCmd(String reqCmd) { this.reqCmd = reqCmd; }
}
