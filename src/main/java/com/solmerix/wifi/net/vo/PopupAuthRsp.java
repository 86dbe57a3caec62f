package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1039, PC -> phone: approval result (0 ok, 2 refused). */
@Message
public class PopupAuthRsp implements Serializable {
	private int reqId;
	private int retcode;
	private String httpTicket;

	public int getRetcode() { return retcode; }
	public String getHttpTicket() { return httpTicket; }
}
