package com.solmerix.wifi.net.socket;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Closes the sockets that were registered with it and are still open, when a screen that used
 * them goes away.
 */
public class ConnectionCloser {
	private static final List<Closeable> openSockets = new ArrayList<Closeable>();

	public static void register(Closeable socket) {
		synchronized (openSockets) {
			openSockets.add(socket);
		}
	}

	public void close() {
		synchronized (openSockets) {
			for (Closeable socket : openSockets) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			openSockets.clear();
		}
	}
}
