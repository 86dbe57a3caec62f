package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 34, phone -> PC: cancel an upload or backup job. */
@Message
public class CancelJobReq implements Serializable {
	private int reqId;
	private int cancelType;
	private int jobId;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setCancelType(int cancelType) { this.cancelType = cancelType; }
	public void setJobId(int jobId) { this.jobId = jobId; }
}
