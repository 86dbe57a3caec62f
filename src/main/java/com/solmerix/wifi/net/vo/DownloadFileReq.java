package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 6, phone -> PC: send a PC file (not sent by the app). */
@Message
public class DownloadFileReq implements Serializable {
	private int reqId;
}
