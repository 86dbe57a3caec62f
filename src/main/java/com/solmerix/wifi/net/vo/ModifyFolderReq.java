package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 3, phone -> PC: rename a PC file (not sent by the app). */
@Message
public class ModifyFolderReq implements Serializable {
	private int reqId;
}
