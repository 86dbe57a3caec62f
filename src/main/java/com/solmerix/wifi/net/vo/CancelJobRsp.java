package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1034, PC -> phone: cancel result. */
@Message
public class CancelJobRsp implements Serializable {
	private int reqId;
	private int retcode;

	public int getRetcode() { return retcode; }
}
