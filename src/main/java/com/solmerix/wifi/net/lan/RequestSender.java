package com.solmerix.wifi.net.lan;

import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.callback.CompleteListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.model.Device;
import com.solmerix.wifi.util.WifiUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Set;

/**
 * LAN search for PC companions, the asking side. The query is one UDP datagram, QUERY, sent to the
 * Wi-Fi subnet's broadcast address (WifiUtils.getNetworkAddress) on discoveryPort, three times
 * SEARCH_TIME/3 apart; answers are read on the same socket until SEARCH_TIME has passed. A PC
 * answers to the query's source address and port with UTF-8 lines: REPLY, then key=value lines
 * port (its one TCP port for messages and HTTP), name ("<pc name>-<id>"), alias, version, auth
 * (its authType, "AUTH1" = PIN login), account, available (1 = may log in). The PC's host is the
 * answer's source address. Each PC is broadcast once as AppConstants.actionDevicesInfo with the
 * Device under "devices"; ConnectionCallback ends the search.
 */
public class RequestSender implements Runnable {
	public static final String QUERY = "SOLMERIX-SEARCH";
	public static final String REPLY = "SOLMERIX-PC";
	/** UDP port the PCs listen on (system property solmerix.discoveryPort, so a run can pick a free one). */
	public static int discoveryPort = Integer.getInteger("solmerix.discoveryPort", 8613);
	/** How long one search waits for answers, in ms. */
	public static final int SEARCH_TIME = 1500;

	private Context context;

	public RequestSender(Context context, CompleteListener listener) {
		this.context = context;
		new Thread(this).start();
	}

	@Override
	public void run() {
		DatagramSocket socket = null;
		try {
			String address = WifiUtils.getNetworkAddress(context);
			if (address == null) {
				return;
			}
			InetAddress target = InetAddress.getByName(address);
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			byte[] query = QUERY.getBytes("UTF-8");
			byte[] buf = new byte[2048];
			Set<String> found = new HashSet<String>();
			long start = System.currentTimeMillis();
			for (int i = 1; i <= 3; i++) {
				socket.send(new DatagramPacket(query, query.length, target, discoveryPort));
				long end = start + SEARCH_TIME * i / 3;
				long left;
				while ((left = end - System.currentTimeMillis()) > 0) {
					socket.setSoTimeout((int) left);
					DatagramPacket packet = new DatagramPacket(buf, buf.length);
					try {
						socket.receive(packet);
					} catch (SocketTimeoutException e) {
						break;
					}
					Device device = parse(packet);
					if (device != null && found.add(device.getDeviceName())) {
						Intent intent = new Intent(AppConstants.actionDevicesInfo);
						intent.putExtra("devices", device);
						context.sendBroadcast(intent);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	/** An answer as a Device, or null if it is not a PC's answer or has no "-" in its name. */
	static Device parse(DatagramPacket packet) throws IOException {
		String[] lines = new String(packet.getData(), 0, packet.getLength(), "UTF-8").split("\n");
		if (!REPLY.equals(lines[0].trim())) {
			return null;
		}
		Device device = new Device();
		device.setHost(packet.getAddress().getHostAddress());
		for (String line : lines) {
			int eq = line.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
			try {
				if (key.equals("port")) {
					device.setPort(Integer.parseInt(value));
				} else if (key.equals("name")) {
					device.setDeviceName(value);
				} else if (key.equals("alias")) {
					device.setAlias(value);
				} else if (key.equals("version")) {
					device.setVersion(Integer.parseInt(value));
				} else if (key.equals("auth")) {
					device.setAuthType(value);
				} else if (key.equals("account")) {
					device.setAccount(value);
				} else if (key.equals("available")) {
					device.setAvailable("1".equals(value));
				}
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return device.getDeviceName() != null && device.getDeviceName().contains("-") ? device : null;
	}
}
