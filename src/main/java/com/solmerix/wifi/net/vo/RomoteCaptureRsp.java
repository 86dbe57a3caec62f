package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1023, PC -> phone: screenshot result and the PC path of the image. */
@Message
public class RomoteCaptureRsp implements Serializable {
	private int reqId;
	private int retcode;
	private String thumb;

	public int getRetcode() { return retcode; }
	public String getThumb() { return thumb; }
}
