package com.solmerix.wifi.net.vo;

import java.io.Serializable;
import java.util.List;

import org.msgpack.annotation.Message;

/** Messages 1001 and 1036, PC -> phone: the entries of a PC folder. */
@Message
public class FindFolderRsp implements Serializable {
	private int reqId;
	private int retcode;
	private String pathName;
	private List<MyFile> fileList;

	public int getRetcode() { return retcode; }
	public String getPathName() { return pathName; }
	public List<MyFile> getFileList() { return fileList; }
}
