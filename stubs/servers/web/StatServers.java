/*
 * Stand-in for the maker's statistics servers (stat/*): install reports (UDP 8800), the dispatch
 * server (UDP 8200) that names the host and ports taking event (stat) and task reports, and those
 * two report servers. Requests are an 11-byte header, command and subcommand bytes, then a big-endian
 * payload; the dispatch reply has the little-endian header ResponseHeader reads. Each report
 * received is printed.
 */
package web;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class StatServers {
	/** Every report printed, in arrival order. */
	public final List<String> received = new ArrayList<String>();
	private final DatagramSocket install, dispatch, event, task;
	private final String name;

	/** name: the host name the dispatch server gives for itself (the report servers run beside it). */
	StatServers(String name, int installPort, int dispatchPort, int eventPort, int taskPort) throws Exception {
		this.name = name;
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		install = serve(new DatagramSocket(installPort, lo));
		dispatch = serve(new DatagramSocket(dispatchPort, lo));
		event = serve(new DatagramSocket(eventPort, lo));
		task = serve(new DatagramSocket(taskPort, lo));
	}

	private DatagramSocket serve(final DatagramSocket socket) {
		Thread t = new Thread(() -> {
			byte[] buf = new byte[2048];
			while (!socket.isClosed()) {
				try {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					socket.receive(p);
					handle(socket, p, ByteBuffer.wrap(p.getData(), 0, p.getLength()));
				} catch (Exception e) {
					if (!socket.isClosed()) e.printStackTrace();
				}
			}
		}, "stat-" + socket.getLocalPort());
		t.setDaemon(true);
		t.start();
		return socket;
	}

	private void handle(DatagramSocket socket, DatagramPacket p, ByteBuffer in) throws Exception {
		in.position(11);
		int cmd = in.get(), sub = in.get();
		String line;
		if (socket == install && cmd == 2) {
			line = "install: subtype=" + in.get() + " app=" + in.get() + " channel=" + in.getShort() + " version="
					+ Long.toHexString(in.getLong()) + " pcid=" + in.getLong() + "," + in.getLong();
		} else if (socket == dispatch && cmd == 2) {
			byte kind = in.get();
			int port = (kind == 1 ? task : event).getLocalPort();
			byte[] token = name.getBytes("UTF-8");
			ByteBuffer out = ByteBuffer.allocate(11 + 2 + 10 + token.length).order(ByteOrder.LITTLE_ENDIAN);
			out.put((byte) 1).putInt(1).put((byte) 0).put((byte) 0).putInt(10 + token.length);
			out.put((byte) 3).put((byte) 0).putInt(port).putInt(port).putShort((short) token.length).put(token);
			socket.send(new DatagramPacket(out.array(), out.position(), p.getSocketAddress()));
			line = "dispatch: kind=" + kind + " app=" + in.get() + " -> " + name + ":" + port;
		} else if (socket == event && cmd == 6) {
			line = "event: app=" + in.get() + " pcid=" + in.getLong() + "," + in.getLong() + " channel=" + in.getShort()
					+ " version=" + Long.toHexString(in.getLong()) + " time=" + in.getLong() + " type=" + in.getInt();
		} else if (socket == task && cmd == 4) {
			line = "task: kind=" + in.get() + " app=" + in.get() + " channel=" + in.getShort() + " version="
					+ Long.toHexString(in.getLong()) + " pcid=" + in.getLong() + "," + in.getLong() + " device=" + text(in)
					+ " " + text(in);
		} else {
			line = "unexpected command " + cmd + "/" + sub + " on port " + socket.getLocalPort();
		}
		synchronized (received) {
			received.add(line);
		}
		WebServers.log("stat " + line);
	}

	private static String text(ByteBuffer in) throws Exception {
		byte[] b = new byte[in.getShort()];
		in.get(b);
		return new String(b, "UTF-8");
	}

	void stop() {
		install.close();
		dispatch.close();
		event.close();
		task.close();
	}
}
