package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 37, PC -> phone: the PC withdraws a login (id after the last "-" of the device id). */
@Message
public class CancelDeviceAuthReq implements Serializable {
	private int reqId;
	private String deviceIMEI;

	public String getDeviceIMEI() { return deviceIMEI; }
}
