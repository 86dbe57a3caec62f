package com.solmerix.wifi.net.vo;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Message;

/** Message 1040, PC -> phone: phones on the PC hotspot. */
@Message
public class WiFiManagerListRsp implements Serializable {
	private int reqId;
	private int retcode;
	private List<WiFiInfo> wifiInfos;

	public int getRetcode() { return retcode; }
	public List<WiFiInfo> getWifiInfos() { return wifiInfos; }
}
