package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1022, PC -> phone: standby result. */
@Message
public class RomoteStandbyRsp implements Serializable {
	private int reqId;
	private int retcode;

	public int getRetcode() { return retcode; }
}
