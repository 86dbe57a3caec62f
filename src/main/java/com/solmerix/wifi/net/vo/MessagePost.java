package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 26, both ways: a JSON remote-control command on a channel (from/to). */
@Message
public class MessagePost implements Serializable {
	private int reqId;
	private String from;
	private String to;
	private int msgType;
	private String msgContent;

	public void setReqId(int reqId) { this.reqId = reqId; }
	public void setFrom(String from) { this.from = from; }
	public String getTo() { return to; }
	public void setTo(String to) { this.to = to; }
	public int getMsgType() { return msgType; }
	public void setMsgType(int msgType) { this.msgType = msgType; }
	public String getMsgContent() { return msgContent; }
	public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
}
