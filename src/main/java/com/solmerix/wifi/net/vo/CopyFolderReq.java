package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 4, phone -> PC: copy a PC file (not sent by the app). */
@Message
public class CopyFolderReq implements Serializable {
	private int reqId;
}
