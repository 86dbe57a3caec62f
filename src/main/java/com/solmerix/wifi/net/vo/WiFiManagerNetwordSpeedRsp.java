package com.solmerix.wifi.net.vo;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Message;

/** Message 1041, PC -> phone: current speeds on the PC hotspot. */
@Message
public class WiFiManagerNetwordSpeedRsp implements Serializable {
	private int reqId;
	private int retcode;
	private List<WiFiTranSpeed> wifiInfos;

	public List<WiFiTranSpeed> getWifiInfos() { return wifiInfos; }
}
