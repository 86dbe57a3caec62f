package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Current speed (KB/s) of one phone on the PC hotspot. */
@Message
public class WiFiTranSpeed implements Serializable {
	private String macAddress;
	private int tranSpeed;

	public String getMacAddress() { return macAddress; }
	public int getTranSpeed() { return tranSpeed; }
}
