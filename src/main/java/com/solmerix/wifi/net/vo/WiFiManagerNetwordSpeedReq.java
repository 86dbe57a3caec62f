package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 41, phone -> PC: current speeds on the PC hotspot. */
@Message
public class WiFiManagerNetwordSpeedReq implements Serializable {
	private int reqId;

	public void setReqId(int reqId) { this.reqId = reqId; }
}
