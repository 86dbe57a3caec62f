/*
 * Builds and sends statistics packets: 11 zero bytes reserved for the header, the two command
 * bytes, then a payload chosen by command number from the passed object. sendPacket only sends.
 * sendAndReceive also reads one response and decodes the header and the command from it. Both
 * return false instead of throwing, and they close the handler on any exception.
 */
package com.solmerix.wifi.stat;

import com.solmerix.wifi.net.PacketBuilder;

import java.io.IOException;

public final class PacketSender {
	public static boolean sendPacket(Command cmd, String address, int port,
			Object o) {
		MessageHandler handler = null;
		boolean result = false;
		try {
			handler = new MessageHandler();
			PacketBuilder builder = new PacketBuilder();

			// reserve room for the 11-byte packet header
			for (byte i = 0; i < 11; i++) {
				builder.put((byte) 0x00);
			}
			cmd.encode(builder);
			// The object must match the command: 4 expects DeviceInfo, 2 InstallStat and 6
			// StatPacket. A mismatch throws ClassCastException, which the generic catch turns into
			// false. Other commands send no payload.
			switch (cmd.getCommand()) {
			case 4:
				DeviceInfo info = (DeviceInfo) o;
				info.fillExtended(builder);
				break;
			case 2:
				InstallStat packet = (InstallStat) o;
				packet.fillPacket(builder);
				break;
			case 6:
				StatPacket statPacket = (StatPacket) o;
				statPacket.fillPacket(builder);
				break;
			}
			handler.send(address, port, builder.toByteArray());

			handler.close();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			if (handler != null)
				handler.close();
			result = false;
		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null)
				handler.close();
			result = false;
		}
		return result;
	}

	public static boolean sendAndReceive(Command cmd, String address, Object o) {
		MessageHandler handler = null;
		boolean result = false;
		try {
			handler = new MessageHandler();
			PacketBuilder builder = new PacketBuilder();
			ResponseHeader rHeader = new ResponseHeader();
			// reserve room for the 11-byte packet header
			for (byte i = 0; i < 11; i++) {
				builder.put((byte) 0x00);
			}
			cmd.encode(builder);
			byte[] data;
			switch (cmd.getCommand()) {
			// Here command 2 carries a DeviceInfo, while in sendPacket command 2 carries an
			// InstallStat.
			case 2:
				((DeviceInfo) o).fillPacket(builder);
				break;
			}
			handler.send(address, 8200, builder.toByteArray());
			data = handler.getResponse().getData();
			rHeader.decode(data);
			cmd.decode(data);
			// A response whose command byte is 3 is parsed back into the same DeviceInfo.
			switch (cmd.getCommand()) {
			case 3:
				((DeviceInfo) o).parse(data);
				break;
			}
			handler.close();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			if (handler != null)
				handler.close();
			result = false;
		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null)
				handler.close();
			result = false;
		}
		return result;
	}
}
