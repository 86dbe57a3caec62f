package com.solmerix.wifi.net;

import java.io.ByteArrayOutputStream;

/** Builds a packet in memory, numbers in big-endian (network) order. */
public class PacketBuilder {
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public void put(byte value) {
		buffer.write(value);
	}

	public void put(short value) {
		buffer.write(value >> 8);
		buffer.write(value);
	}

	public void put(int value) {
		put((short) (value >> 16));
		put((short) value);
	}

	public void put(long value) {
		put((int) (value >> 32));
		put((int) value);
	}

	public void writeShort(short value) { put(value); }
	public void writeInt(int value) { put(value); }
	public void writeBytes(byte[] data) { buffer.write(data, 0, data.length); }

	public byte[] build() { return buffer.toByteArray(); }
	public byte[] toBytes() { return build(); }
	public byte[] toByteArray() { return build(); }
}
