package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 35, phone -> PC: count the files of a PC folder. */
@Message
public class DirInfoReq implements Serializable {
	private int reqId;
	private String pathName;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setPathName(String pathName) { this.pathName = pathName; }
}
