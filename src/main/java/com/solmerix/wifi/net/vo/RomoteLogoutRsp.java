package com.solmerix.wifi.net.vo;

import java.io.Serializable;

import org.msgpack.annotation.Message;

/** Message 1021, PC -> phone: logoff result. */
@Message
public class RomoteLogoutRsp implements Serializable {
	private int reqId;
	private int retcode;
}
