package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 25, phone -> PC: shut down. */
@Message
public class RomoteShutdownReq implements Serializable {
	private int reqId;

	public void setReqId(int reqId) { this.reqId = reqId; }
}
