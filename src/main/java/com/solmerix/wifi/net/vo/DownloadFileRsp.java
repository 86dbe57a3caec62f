package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1006, PC -> phone: send result. */
@Message
public class DownloadFileRsp implements Serializable {
	private int reqId;
	private int retcode;

	public int getRetcode() { return retcode; }
}
