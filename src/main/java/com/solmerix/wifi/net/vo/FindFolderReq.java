package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Messages 1 and 36, phone -> PC: list a PC folder ("" = the roots). */
@Message
public class FindFolderReq implements Serializable {
	private int reqId;
	private String pathName;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setPathName(String pathName) { this.pathName = pathName; }
}
