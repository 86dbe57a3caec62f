package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1035, PC -> phone: the file count of a PC folder. */
@Message
public class DirInfoRsp implements Serializable {
	private int reqId;
	private int retcode;
	private int fileCount;

	public int getRetcode() { return retcode; }
	public int getFileCount() { return fileCount; }
}
