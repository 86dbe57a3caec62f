package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Envelope of every TCP message body: the message id and the packed message. */
@Message
public class HeaderCmd implements Serializable {
	private int msgId;
	private byte[] msgBuf;

	public HeaderCmd() {
	}

	public HeaderCmd(int msgId, byte[] msgBuf) {
		this.msgId = msgId;
		this.msgBuf = msgBuf;
	}

	public int getMsgId() { return msgId; }
	public byte[] getMsgBuf() { return msgBuf; }
}
