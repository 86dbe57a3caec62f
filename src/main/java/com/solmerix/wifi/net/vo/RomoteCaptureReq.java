package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 23, phone -> PC: take a screenshot. */
@Message
public class RomoteCaptureReq implements Serializable {
	private int reqId;

	public void setReqId(int reqId) { this.reqId = reqId; }
}
