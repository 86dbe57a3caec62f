package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1000, PC -> phone: login result (0 ok, 1 nonce challenge, 8 auth error). */
@Message
public class DeviceAuthRsp implements Serializable {
	private int reqId;
	private int retcode;
	private String rspNonce;
	private String httpTicket;

	public int getRetcode() { return retcode; }
	public String getRspNonce() { return rspNonce; }
	public String getHttpTicket() { return httpTicket; }
}
