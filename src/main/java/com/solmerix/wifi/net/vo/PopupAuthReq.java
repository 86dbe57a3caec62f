package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 39, phone -> PC: asks the PC user to approve this phone. */
@Message
public class PopupAuthReq implements Serializable {
	private int reqId;
	private String userName;
	private String deviceMac;

	public PopupAuthReq() {
	}

	public PopupAuthReq(String userName) {
		this.userName = userName;
	}

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setDeviceMac(String deviceMac) { this.deviceMac = deviceMac; }
}
