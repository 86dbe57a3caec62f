package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 0, phone -> PC: device login; the three strings are only set through the constructor. */
@Message
public class DeviceAuthReq implements Serializable {
	private int reqId;
	private String user;
	private String deviceId;
	private String pwd;
	private String deviceMac;

	public DeviceAuthReq() {
	}

	public DeviceAuthReq(String user, String deviceId, String pwd) {
		this.user = user;
		this.deviceId = deviceId;
		this.pwd = pwd;
	}

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setDeviceMac(String deviceMac) { this.deviceMac = deviceMac; }
}
