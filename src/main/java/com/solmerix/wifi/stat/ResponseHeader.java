/*
 * Decodes the 11-byte response header: type at offset 0, a little-endian session id at 1 to 4,
 * flags at 5, code at 6 and a little-endian size at 7 to 10.
 */
package com.solmerix.wifi.stat;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ResponseHeader implements Serializable {
	private byte type;
	private int sessionId;
	private byte flags;
	private byte code;
	private int size;

	public final void decode(byte[] buffer) {
		byte[] tmp = new byte[1];
		tmp[0] = buffer[0];
		ByteBuffer bbType = ByteBuffer.wrap(tmp);
		type = bbType.get();

		byte[] tmpId = new byte[4];
		tmpId[0] = buffer[1];
		tmpId[1] = buffer[2];
		tmpId[2] = buffer[3];
		tmpId[3] = buffer[4];
		ByteBuffer bbSessionId = ByteBuffer.wrap(tmpId);
		// The byte order must be set before getInt. Under the default big-endian order, bytes 01
		// 00 00 00 would read as 16777216 instead of 1.
		bbSessionId.order(ByteOrder.LITTLE_ENDIAN);
		sessionId = bbSessionId.getInt();

		byte[] tmpFlag = new byte[1];
		tmpFlag[0] = buffer[5];
		ByteBuffer bbFlag = ByteBuffer.wrap(tmpFlag);
		flags = bbFlag.get();

		byte[] tmpCode = new byte[1];
		tmpCode[0] = buffer[6];
		ByteBuffer bbCode = ByteBuffer.wrap(tmpCode);
		code = bbCode.get();

		byte[] tmpSize = new byte[4];
		tmpSize[0] = buffer[7];
		tmpSize[1] = buffer[8];
		tmpSize[2] = buffer[9];
		tmpSize[3] = buffer[10];
		ByteBuffer bbSize = ByteBuffer.wrap(tmpSize);
		bbSize.order(ByteOrder.LITTLE_ENDIAN);
		size = bbSize.getInt();
	}
}
