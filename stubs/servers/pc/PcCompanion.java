package pc;

import com.solmerix.wifi.net.lan.RequestSender;
import com.solmerix.wifi.net.vo.CancelDeviceAuthReq;
import com.solmerix.wifi.net.vo.DeviceAuthReq;
import com.solmerix.wifi.net.vo.DeviceAuthRsp;
import com.solmerix.wifi.net.vo.FtpInfoReq;
import com.solmerix.wifi.net.vo.FtpInfoRsp;
import com.solmerix.wifi.net.vo.HeaderCmd;
import com.solmerix.wifi.net.vo.PopupAuthRsp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.msgpack.MessagePack;

/**
 * Stand-in for the PC companion program (the desktop side the app logs in to), for runs and tests on
 * loopback only. It answers the app's LAN search (UDP, format in net.lan.RequestSender) and serves
 * one TCP port: frames that start with 0xAF 0xAF are the message protocol (length, two shorts,
 * msgpack HeaderCmd; a frame of length 4 is a heartbeat), anything else is HTTP. Messages are
 * dispatched by msgId to handlers; it handles log-in itself (0/1000 with a nonce challenge and its
 * own 6-digit PIN, 39/1039 with the approval given at start) and the phone's answer 1028; the other
 * areas add theirs in pc/<Area>Handlers.install. It can ask the phone for its FTP address (28) and
 * revoke the phone's log-in (37). It works on a real folder (--dir).
 * Options: --dir=<folder> --pin=<6 digits> --approve=yes|no --auth=AUTH1|POPUP (announced authType;
 * AUTH1 = PIN log-in, anything else = approval) --name=<pc name> --id=<id> --alias= --account=
 * --version=3 --port=<tcp, 0 = free> --discovery=<udp, 0 = free>. On standard input: "revoke", "ftp".
 */
public class PcCompanion {
	public interface Handler {
		void handle(Session session, byte[] msgBuf) throws Exception;
	}

	public interface HttpHandler {
		void serve(Socket s, String requestLine, Map<String, String> headers) throws Exception;
	}

	private final Map<String, String> opts = new HashMap<String, String>();
	private final Map<Integer, Handler> handlers = new ConcurrentHashMap<Integer, Handler>();
	private volatile HttpHandler http;
	private final File root;
	private ServerSocket server;
	private DatagramSocket udp;
	private volatile boolean running;
	/** The phones connected now. */
	public final List<Session> sessions = new CopyOnWriteArrayList<Session>();
	/** Tickets (httpTicket) issued to phones that logged in; they also sign HTTP URLs. */
	public final Set<String> tickets = ConcurrentHashMap.newKeySet();
	private static final SecureRandom random = new SecureRandom();

	public PcCompanion(String... args) {
		for (String a : args) {
			if (a.startsWith("--") && a.contains("=")) {
				opts.put(a.substring(2, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
			}
		}
		root = new File(opt("dir", ".")).getAbsoluteFile();
		install();
	}

	/** Each area's handlers, one line each. */
	private void install() {
		installLogin();
		ControlHandlers.install(this);
		FileHandlers.install(this);
		WifiHandlers.install(this);
		UploadHandlers.install(this);
	}

	public static void main(String[] args) throws Exception {
		if (System.getProperty("msgpack.dynamic-codegen.enabled") == null) {
			System.setProperty("msgpack.dynamic-codegen.enabled", "false");
		}
		PcCompanion pc = new PcCompanion(args).start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().equals("revoke")) {
				pc.revoke();
			} else if (line.trim().equals("ftp")) {
				pc.askFtp();
			}
		}
		Thread.currentThread().join();
	}

	public PcCompanion start() throws IOException {
		root.mkdirs();
		server = new ServerSocket(Integer.parseInt(opt("port", "8614")), 50, InetAddress.getLoopbackAddress());
		udp = new DatagramSocket(null);
		udp.setReuseAddress(true);
		udp.bind(new InetSocketAddress(Integer.parseInt(opt("discovery", "" + RequestSender.discoveryPort))));
		running = true;
		thread(new Runnable() {
			public void run() {
				discovery();
			}
		});
		thread(new Runnable() {
			public void run() {
				accept();
			}
		});
		log("PC companion '" + name() + "' on 127.0.0.1:" + port() + ", discovery on UDP " + discoveryPort()
				+ ", folder " + root + ", log-in " + opt("auth", "AUTH1"));
		return this;
	}

	public void stop() {
		running = false;
		try {
			server.close();
		} catch (IOException e) {
		}
		udp.close();
		for (Session s : sessions) {
			s.close();
		}
	}

	public int port() {
		return server.getLocalPort();
	}

	public int discoveryPort() {
		return udp.getLocalPort();
	}

	public File root() {
		return root;
	}

	public String opt(String name, String def) {
		String v = opts.get(name);
		return v == null ? def : v;
	}

	public void on(int msgId, Handler h) {
		handlers.put(msgId, h);
	}

	public void http(HttpHandler h) {
		http = h;
	}

	/** Every line it printed, in order. */
	public final List<String> printed = new CopyOnWriteArrayList<String>();

	public void log(String line) {
		printed.add(line);
		System.out.println("[pc] " + line);
	}

	/** "<pc name>-<id>"; the phone keys its stored ticket by the id. */
	public String name() {
		return opt("name", "PC") + "-" + opt("id", "1001");
	}

	/** Sends 37: every phone's log-in is withdrawn. */
	public void revoke() throws Exception {
		tickets.clear();
		for (Session s : sessions) {
			s.loggedIn = false;
			s.reply(37, vo(CancelDeviceAuthReq.class, "deviceIMEI", opt("id", "1001")));
		}
		log("revoked the phones' log-in");
	}

	/** Sends 28: each phone answers 1028 with its FTP address (kept in Session.ftpHost/ftpPort). */
	public void askFtp() throws Exception {
		for (Session s : sessions) {
			s.reply(28, vo(FtpInfoReq.class, "reqId", random.nextInt(1000000)));
		}
	}

	/** A net.vo object with the given fields set: vo(DeviceAuthRsp.class, "retcode", 0, ...). */
	public static <T> T vo(Class<T> type, Object... fieldsAndValues) throws Exception {
		T o = type.getDeclaredConstructor().newInstance();
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			field(type, (String) fieldsAndValues[i]).set(o, fieldsAndValues[i + 1]);
		}
		return o;
	}

	/** One field of a net.vo object, read whether it has a getter or not. */
	public static Object get(Object vo, String name) throws Exception {
		return field(vo.getClass(), name).get(vo);
	}

	public static <T> T read(byte[] msgBuf, Class<T> type) throws IOException {
		return MessagePack.unpack(msgBuf, type);
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(type.getName() + "." + name);
	}

	private static String token(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++) {
			sb.append(String.format("%02x", random.nextInt(256)));
		}
		return sb.toString();
	}

	private void installLogin() {
		// 0: a request without a secret, or with no challenge out, gets a nonce challenge (1000/1);
		// the answer carries the secret in deviceId: the PIN, or a ticket issued before.
		on(0, new Handler() {
			public void handle(Session s, byte[] buf) throws Exception {
				String secret = (String) get(read(buf, DeviceAuthReq.class), "deviceId");
				if (secret == null || secret.isEmpty() || s.nonce == null) {
					s.nonce = token(8);
					s.reply(1000, vo(DeviceAuthRsp.class, "retcode", 1, "rspNonce", s.nonce));
					log("log-in: nonce challenge sent");
				} else if (secret.equals(opt("pin", "123456")) || tickets.contains(secret)) {
					s.nonce = null;
					loggedIn(s, 1000, DeviceAuthRsp.class);
				} else {
					s.nonce = null;
					s.reply(1000, vo(DeviceAuthRsp.class, "retcode", 2));
					log("log-in: wrong PIN refused");
				}
			}
		});
		// 39: the PC user's approval, given at start.
		on(39, new Handler() {
			public void handle(Session s, byte[] buf) throws Exception {
				if (opt("approve", "yes").equals("yes")) {
					loggedIn(s, 1039, PopupAuthRsp.class);
				} else {
					s.reply(1039, vo(PopupAuthRsp.class, "retcode", 2));
					log("log-in: approval refused");
				}
			}
		});
		on(1028, new Handler() {
			public void handle(Session s, byte[] buf) throws Exception {
				FtpInfoRsp rsp = read(buf, FtpInfoRsp.class);
				s.ftpHost = (String) get(rsp, "ftpIp");
				s.ftpPort = (Integer) get(rsp, "ftpPort");
				log("phone's FTP server: " + s.ftpHost + ":" + s.ftpPort);
			}
		});
	}

	private void loggedIn(Session s, int msgId, Class<?> rsp) throws Exception {
		String ticket = token(16);
		tickets.add(ticket);
		s.loggedIn = true;
		s.reply(msgId, vo(rsp, "retcode", 0, "httpTicket", ticket));
		log("log-in: phone " + s.phoneHost() + " logged in");
	}

	private void discovery() {
		byte[] buf = new byte[512];
		while (running) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				udp.receive(p);
				if (!p.getAddress().isLoopbackAddress()
						|| !new String(p.getData(), 0, p.getLength(), "UTF-8").trim().equals(RequestSender.QUERY)) {
					continue;
				}
				byte[] reply = (RequestSender.REPLY + "\nport=" + port() + "\nname=" + name() + "\nalias="
						+ opt("alias", "") + "\nversion=" + opt("version", "3") + "\nauth=" + opt("auth", "AUTH1")
						+ "\naccount=" + opt("account", "pc") + "\navailable=1\n").getBytes("UTF-8");
				udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
			} catch (IOException e) {
				if (running) {
					log("discovery: " + e);
				}
			}
		}
	}

	private void accept() {
		while (running) {
			try {
				final Socket socket = server.accept();
				thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				});
			} catch (IOException e) {
				if (running) {
					log("accept: " + e);
				}
			}
		}
	}

	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			int b1 = in.read(), b2 = in.read();
			if (b1 == 0xAF && b2 == 0xAF) {
				Session s = new Session(socket);
				sessions.add(s);
				try {
					frames(s, in);
				} finally {
					sessions.remove(s);
				}
			} else if (b2 >= 0) {
				String requestLine = (char) b1 + "" + (char) b2 + line(in);
				Map<String, String> headers = new HashMap<String, String>();
				for (String h; !(h = line(in)).isEmpty();) {
					int c = h.indexOf(':');
					if (c > 0) {
						headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
					}
				}
				log("HTTP " + requestLine);
				if (http != null) {
					http.serve(socket, requestLine, headers);
				} else {
					socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
				}
			}
		} catch (EOFException e) {
		} catch (Exception e) {
			if (running) {
				log("connection: " + e);
			}
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void frames(Session s, DataInputStream in) throws Exception {
		boolean first = true;
		while (true) {
			if (!first && in.readUnsignedShort() != 0xAFAF) {
				throw new IOException("bad frame marker");
			}
			first = false;
			int length = in.readInt();
			in.readShort();
			in.readShort();
			byte[] body = new byte[length - 4];
			in.readFully(body);
			if (length == 4) {
				continue; // heartbeat
			}
			HeaderCmd cmd = MessagePack.unpack(body, HeaderCmd.class);
			Handler h = handlers.get(cmd.getMsgId());
			if (h == null) {
				log("message " + cmd.getMsgId() + ": not handled");
			} else {
				try {
					h.handle(s, cmd.getMsgBuf());
				} catch (Exception e) {
					log("message " + cmd.getMsgId() + ": " + e);
				}
			}
		}
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) >= 0 && c != '\n';) {
			if (c != '\r') {
				b.write(c);
			}
		}
		return b.toString("UTF-8");
	}

	private static void thread(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	/** One connected phone. */
	public static class Session {
		private final Socket socket;
		private final DataOutputStream out;
		String nonce;
		public volatile boolean loggedIn;
		/** The phone's FTP server, once it answered 28. */
		public volatile String ftpHost;
		public volatile int ftpPort;

		Session(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		public String phoneHost() {
			return socket.getInetAddress().getHostAddress();
		}

		/** Sends one framed message: 0xAFAF, length, 1, 3, msgpack HeaderCmd(msgId, msgpack(vo)). */
		public synchronized void reply(int msgId, Object vo) throws IOException {
			byte[] body = MessagePack.pack(new HeaderCmd(msgId, MessagePack.pack(vo)));
			out.writeShort(0xAFAF);
			out.writeInt(body.length + 4);
			out.writeShort(1);
			out.writeShort(3);
			out.write(body);
			out.flush();
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
