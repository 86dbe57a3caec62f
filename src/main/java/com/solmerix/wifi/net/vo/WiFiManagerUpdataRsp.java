package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1042, PC -> phone: hotspot update result. */
@Message
public class WiFiManagerUpdataRsp implements Serializable {
	private int reqId;
	private int retcode;
}
