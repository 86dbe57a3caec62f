package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 7, PC -> phone: one chunk of a file pushed to a phone path (uploadSeq -1 = last). */
@Message
public class UploadFileReq implements Serializable {
	private int reqId;
	private int sendBufLen;
	private int uploadSeq;
	private String destPathName;
	private byte[] fileBuf;

	public int getSendBufLen() { return sendBufLen; }
	public int getUploadSeq() { return uploadSeq; }
	public String getDestPathName() { return destPathName; }
	public byte[] getFileBuf() { return fileBuf; }
}
