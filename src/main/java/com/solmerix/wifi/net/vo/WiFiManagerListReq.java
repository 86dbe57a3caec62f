package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 40, phone -> PC: phones on the PC hotspot. */
@Message
public class WiFiManagerListReq implements Serializable {
	private int reqId;

	public void setReqId(int reqId) { this.reqId = reqId; }
}
