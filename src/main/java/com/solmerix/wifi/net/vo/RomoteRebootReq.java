package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 24, phone -> PC: reboot. */
@Message
public class RomoteRebootReq implements Serializable {
	private int reqId;

	public void setReqId(int reqId) { this.reqId = reqId; }
}
