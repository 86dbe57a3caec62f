package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 21, phone -> PC: log the PC user off. */
@Message
public class RomoteLogoutReq implements Serializable {
	private int reqId;
}
