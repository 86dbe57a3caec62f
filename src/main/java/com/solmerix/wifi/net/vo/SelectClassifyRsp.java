package com.solmerix.wifi.net.vo;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Message;

/** Message 1030, PC -> phone: folders of one category. */
@Message
public class SelectClassifyRsp implements Serializable {
	private int reqId;
	private int retcode;
	private List<MyFile> fileList;
	private int classifyId;

	public int getRetcode() { return retcode; }
	public List<MyFile> getFileList() { return fileList; }
	public int getClassifyId() { return classifyId; }
}
