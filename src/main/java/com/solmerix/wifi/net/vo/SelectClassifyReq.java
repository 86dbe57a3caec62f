package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 30, phone -> PC: folders of one category (flag 0x1, 0x10, 0x100 or 0x1000). */
@Message
public class SelectClassifyReq implements Serializable {
	private int reqId;
	private int classifyId;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setClassifyId(int classifyId) { this.classifyId = classifyId; }
}
