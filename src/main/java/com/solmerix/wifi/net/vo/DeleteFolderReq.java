package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 2, phone -> PC: delete a PC file (not sent by the app). */
@Message
public class DeleteFolderReq implements Serializable {
	private int reqId;
}
