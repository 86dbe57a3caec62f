package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 42, phone -> PC: speed limit (type 1) or blacklist (type 2) of a hotspot phone. */
@Message
public class WiFiManagerUpdataReq implements Serializable {
	private int reqId;
	private String macAddress;
	private int updataValueType;
	private int upValue;
	private int downValue;
	private int isBlacklist;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public String getMacAddress() { return macAddress; }
	public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
	public int getUpdataValueType() { return updataValueType; }
	public void setUpdataValueType(int updataValueType) { this.updataValueType = updataValueType; }
	public int getUpValue() { return upValue; }
	public void setUpValue(int upValue) { this.upValue = upValue; }
	public int getDownValue() { return downValue; }
	public void setDownValue(int downValue) { this.downValue = downValue; }
	public int getIsBlacklist() { return isBlacklist; }
	public void setIsBlacklist(int isBlacklist) { this.isBlacklist = isBlacklist; }
}
