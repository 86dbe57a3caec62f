package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 8, phone -> PC: thumbnail of a PC file. */
@Message
public class GetFileThumbReq implements Serializable {
	private int reqId;
	private String pathName;
	private int width;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setPathName(String pathName) { this.pathName = pathName; }
	public void setWidth(int width) { this.width = width; }
}
