package com.solmerix.wifi.net.client;

import com.solmerix.wifi.net.socket.ConnectionCloser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends small packets, such as the game pad's 2-byte key entries, to a host and port as UDP
 * datagrams from one socket that is opened on the first send.
 */
public class NetClient {
	private DatagramSocket socket;

	public synchronized void send(String host, int port, byte[] data) {
		try {
			if (socket == null) {
				socket = new DatagramSocket();
				ConnectionCloser.register(socket);
			}
			socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void close() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
