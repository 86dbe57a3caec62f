/*
 * Holds a command and sub-command byte pair. encode writes them as two bytes after the packet
 * header and returns that count, and decode reads them back from a response.
 */
package com.solmerix.wifi.stat;

import com.solmerix.wifi.net.PacketBuilder;

import java.io.Serializable;
import java.nio.ByteBuffer;

public final class Command implements Serializable {
	private byte command;
	private byte subCommand;

	public Command() {
		super();
	}

	public Command(byte command, byte subCommand) {
		super();
		this.command = command;
		this.subCommand = subCommand;
	}

	public final byte getCommand() {
		return command;
	}

	public final int encode(PacketBuilder builder) {
		builder.put(command);
		builder.put(subCommand);
		return 2;
	}

	/**
	 * Reads offsets 11 and 12, the two bytes right after the 11-byte header that ResponseHeader
	 * decodes.
	 */
	public final void decode(byte[] buffer) {
		byte[] tmp = new byte[1];
		tmp[0] = buffer[11];
		ByteBuffer bbType = ByteBuffer.wrap(tmp);
		command = bbType.get();

		byte[] tmpId = new byte[1];
		tmpId[0] = buffer[12];
		ByteBuffer bbSessionId = ByteBuffer.wrap(tmpId);
		subCommand = bbSessionId.get();

	}

}
