package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 32, phone -> PC: remove a folder from a category. */
@Message
public class DelFolderClassifyReq implements Serializable {
	private int reqId;
	private String pathName;
	private int classifyId;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setPathName(String pathName) { this.pathName = pathName; }
	public void setClassifyId(int classifyId) { this.classifyId = classifyId; }
}
