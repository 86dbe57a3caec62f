package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** One PC file or folder in a listing (modifyTime is a Windows FILETIME; isDir 0 file, 1 folder, 2/3 disk). */
@Message
public class MyFile implements Serializable {
	private String name;
	private int isDir;
	private long size;
	private long modifyTime;
	private String desc;
	private int classify;

	public String getName() { return name; }
	public int getIsDir() { return isDir; }
	public long getSize() { return size; }
	public long getModifyTime() { return modifyTime; }
	public String getDesc() { return desc; }
	public int getClassify() { return classify; }
}
