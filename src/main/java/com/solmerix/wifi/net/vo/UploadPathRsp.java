package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1038, PC -> phone: the asked PC folder. */
@Message
public class UploadPathRsp implements Serializable {
	private int reqId;
	private int retcode;
	private String path;

	public int getRetcode() { return retcode; }
	public String getPath() { return path; }
}
