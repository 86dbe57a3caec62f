package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** One phone on the PC hotspot; select is the list's own check mark and stays off the wire. */
@Message
public class WiFiInfo implements Serializable {
	private String macAddress;
	private String phoneModel;
	private int connType;
	private int connState;
	private int tranSpeed;
	private int upValue;
	private int downValue;
	private transient boolean select;

	public String getMacAddress() { return macAddress; }
	public String getPhoneModel() { return phoneModel; }
	public int getConnType() { return connType; }
	public void setConnType(int connType) { this.connType = connType; }
	public int getConnState() { return connState; }
	public int getTranSpeed() { return tranSpeed; }
	public void setTranSpeed(int tranSpeed) { this.tranSpeed = tranSpeed; }
	public int getUpValue() { return upValue; }
	public int getDownValue() { return downValue; }
	public boolean isSelect() { return select; }
	public void setSelect(boolean select) { this.select = select; }
}
