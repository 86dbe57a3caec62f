package com.solmerix.wifi.net.vo;

import java.io.DataInputStream;
import java.io.IOException;

/** Reads one TCP frame: 0xAFAF marker, length (body + 4), two shorts, then the body. */
public class Header {
	private short cmd;
	private int length;
	private byte[] msg;

	/** Returns 1 for a whole frame, -3 when the stream is missing, closed or at its end. */
	public int respFromBuffer(DataInputStream in) {
		if (in == null) {
			return -3;
		}
		try {
			cmd = in.readShort();
			length = in.readInt();
			in.readShort();
			in.readShort();
			msg = new byte[length - 4];
			in.readFully(msg);
			return 1;
		} catch (IOException e) {
			return -3;
		}
	}

	public short getCmd() { return cmd; }
	public int getLength() { return length; }
	public byte[] getMsg() { return msg; }
}
