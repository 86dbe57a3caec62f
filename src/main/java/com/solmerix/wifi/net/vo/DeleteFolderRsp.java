package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1002, PC -> phone: delete result. */
@Message
public class DeleteFolderRsp implements Serializable {
	private int reqId;
	private int retcode;

	public int getRetcode() { return retcode; }
}
