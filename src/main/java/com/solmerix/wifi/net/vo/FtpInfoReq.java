package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 28, PC -> phone: asks for the phone's FTP address. */
@Message
public class FtpInfoReq implements Serializable {
	private int reqId;

	public int getReqId() { return reqId; }
}
