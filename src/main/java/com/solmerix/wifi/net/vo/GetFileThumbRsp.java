package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1008, PC -> phone: thumbnail reply. */
@Message
public class GetFileThumbRsp implements Serializable {
	private int reqId;
	private int retcode;
}
