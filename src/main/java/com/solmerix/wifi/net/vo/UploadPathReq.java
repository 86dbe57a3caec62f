package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 38, phone -> PC: ask for a PC folder of a kind (8 = upload folder). */
@Message
public class UploadPathReq implements Serializable {
	private int reqId;
	private int pathClassifyId;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setPathClassifyId(int pathClassifyId) { this.pathClassifyId = pathClassifyId; }
}
