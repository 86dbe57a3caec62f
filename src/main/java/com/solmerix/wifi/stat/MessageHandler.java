package com.solmerix.wifi.stat;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * One UDP exchange with a stat server: send a packet, optionally read one reply.
 */
public final class MessageHandler {
	private final DatagramSocket socket;

	public MessageHandler() throws IOException {
		socket = new DatagramSocket();
		socket.setSoTimeout(5000);
	}

	public final void send(String host, int port, byte[] data) throws IOException {
		socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
	}

	public final DatagramPacket getResponse() throws IOException {
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		socket.receive(packet);
		return packet;
	}

	public final void close() {
		socket.close();
	}
}
