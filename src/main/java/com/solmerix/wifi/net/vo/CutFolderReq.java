package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 5, phone -> PC: move a PC file (not sent by the app). */
@Message
public class CutFolderReq implements Serializable {
	private int reqId;
}
