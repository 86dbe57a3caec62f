package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1031, PC -> phone: result of adding a folder to a category. */
@Message
public class AddFolderClassifyRsp implements Serializable {
	private int reqId;
	private int retcode;

	public int getRetcode() { return retcode; }
}
