package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1007, PC -> phone: push reply. */
@Message
public class UploadFileRsp implements Serializable {
	private int reqId;
	private int retcode;
}
