package pc;

import com.solmerix.wifi.model.CommandSender;
import com.solmerix.wifi.net.vo.MessagePost;
import com.solmerix.wifi.net.vo.RomoteCaptureRsp;
import com.solmerix.wifi.net.vo.RomoteLockScreenRsp;
import com.solmerix.wifi.net.vo.RomoteLogoutRsp;
import com.solmerix.wifi.net.vo.RomoteRebootRsp;
import com.solmerix.wifi.net.vo.RomoteShutdownRsp;
import com.solmerix.wifi.net.vo.RomoteStandbyRsp;
import com.solmerix.wifi.util.JsonUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.imageio.ImageIO;

/**
 * Stand-in for the PC companion's remote-control side (the PC itself is not here): it acknowledges
 * lock 20, log-out 21, sleep 22, reboot 24 and shutdown 25 and prints what it was asked; for capture
 * 23 it draws a screenshot PNG into capture/ of its folder and answers its path; it answers the
 * message channels of 26 (1 manager/volume, 3 music, 4 PPT, 5 game pad, 6 microphone) and prints
 * the commands; it receives the game pad's 2-byte key entries on a UDP port and the microphone's
 * audio on a TCP port, both given to the phone on channel 5 / 6, and prints what arrived.
 * Option: --volume=<0-100>, the master volume it starts with.
 */
public class ControlHandlers {
	private final PcCompanion pc;
	private int volume;
	private boolean muted;
	private int captures;
	private DatagramSocket keySocket;
	private ServerSocket audioSocket;

	private ControlHandlers(PcCompanion pc) {
		this.pc = pc;
		this.volume = Integer.parseInt(pc.opt("volume", "50"));
	}

	static void install(final PcCompanion pc) {
		final ControlHandlers c = new ControlHandlers(pc);
		c.acknowledge(20, 1020, RomoteLockScreenRsp.class, "lock the screen");
		c.acknowledge(21, 1021, RomoteLogoutRsp.class, "log the user out");
		c.acknowledge(22, 1022, RomoteStandbyRsp.class, "sleep");
		c.acknowledge(24, 1024, RomoteRebootRsp.class, "reboot");
		c.acknowledge(25, 1025, RomoteShutdownRsp.class, "shut down");
		pc.on(23, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				s.reply(1023, PcCompanion.vo(RomoteCaptureRsp.class, "retcode", 0, "thumb", c.capture()));
			}
		});
		pc.on(26, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				MessagePost post = PcCompanion.read(buf, MessagePost.class);
				CommandSender command = JsonUtil.parseCommand(post.getMsgContent());
				if (command != null) {
					c.message(s, post.getTo(), command.getCommand(), command.getValue());
				}
			}
		});
	}

	private void acknowledge(int msgId, final int rspId, final Class<?> rsp, final String what) {
		pc.on(msgId, new PcCompanion.Handler() {
			public void handle(PcCompanion.Session s, byte[] buf) throws Exception {
				pc.log("asked to " + what);
				s.reply(rspId, PcCompanion.vo(rsp, "retcode", 0));
			}
		});
	}

	/** Draws a 640x400 "desktop" with a few windows; returns its path as the PC gives paths. */
	private synchronized String capture() throws IOException {
		captures++;
		BufferedImage image = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x1565C0));
		g.fillRect(0, 0, 640, 400);
		g.setColor(new Color(0x263238));
		g.fillRect(0, 370, 640, 30);
		for (int i = 0; i < captures % 4 + 1; i++) {
			g.setColor(Color.WHITE);
			g.fillRect(40 + i * 60, 40 + i * 50, 300, 180);
			g.setColor(new Color(0x90A4AE));
			g.fillRect(40 + i * 60, 40 + i * 50, 300, 20);
		}
		g.dispose();
		File dir = new File(pc.root(), "capture");
		dir.mkdirs();
		File file = new File(dir, "screen" + captures + ".png");
		ImageIO.write(image, "png", file);
		pc.log("captured the screen: " + file + " (" + file.length() + " bytes)");
		return "capture/" + file.getName();
	}

	private void message(PcCompanion.Session s, String to, String command, String value) throws Exception {
		if ("1".equals(to)) {
			if ("2".equals(command)) {
				pc.log("asked for the volume: " + volume);
				reply(s, to, "2", String.valueOf(volume));
			} else if ("0".equals(command)) {
				volume = Integer.parseInt(value);
				pc.log("volume set to " + volume);
			} else if ("1".equals(command)) {
				muted = !muted;
				pc.log(muted ? "sound muted" : "sound unmuted");
			}
		} else if ("3".equals(to)) {
			pc.log("music: command " + command + " value " + value);
		} else if ("4".equals(to)) {
			pc.log("1".equals(command) ? "PPT: open presentation " + value : "PPT: command " + command + " value " + value);
		} else if ("5".equals(to)) {
			reply(s, to, command, String.valueOf(keyPort()));
		} else if ("6".equals(to)) {
			reply(s, to, command, String.valueOf(audioPort()));
		}
	}

	private static void reply(PcCompanion.Session s, String to, String command, String value) throws Exception {
		CommandSender answer = new CommandSender();
		answer.setCommand(command);
		answer.setValue(value);
		s.reply(26, PcCompanion.vo(MessagePost.class, "from", to, "to", to, "msgType", 1, "msgContent",
				JsonUtil.toJson(answer)));
	}

	/** The UDP port the game pad's keys go to: 2 bytes each, the key code and 1 (down) or 0 (up). */
	private synchronized int keyPort() throws IOException {
		if (keySocket == null) {
			final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
			keySocket = socket;
			daemon(new Runnable() {
				public void run() {
					byte[] buf = new byte[64];
					while (!socket.isClosed()) {
						try {
							DatagramPacket p = new DatagramPacket(buf, buf.length);
							socket.receive(p);
							for (int i = 0; i + 1 < p.getLength(); i += 2) {
								pc.log(String.format("game pad: key 0x%02X %s", buf[i] & 0xFF, buf[i + 1] == 0 ? "up" : "down"));
							}
						} catch (IOException e) {
							return;
						}
					}
				}
			});
			pc.log("game pad keys on UDP " + socket.getLocalPort());
		}
		return keySocket.getLocalPort();
	}

	/** The TCP port the microphone's audio goes to; each connection's bytes are counted. */
	private synchronized int audioPort() throws IOException {
		if (audioSocket == null) {
			final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
			audioSocket = server;
			daemon(new Runnable() {
				public void run() {
					while (!server.isClosed()) {
						try {
							final Socket socket = server.accept();
							daemon(new Runnable() {
								public void run() {
									receiveAudio(socket);
								}
							});
						} catch (IOException e) {
							return;
						}
					}
				}
			});
			pc.log("microphone audio on TCP " + server.getLocalPort());
		}
		return audioSocket.getLocalPort();
	}

	private void receiveAudio(Socket socket) {
		long total = 0, printed = 0;
		byte[] buf = new byte[8192];
		try {
			InputStream in = socket.getInputStream();
			for (int n; (n = in.read(buf)) >= 0;) {
				total += n;
				if (total - printed >= 16000) {
					pc.log("microphone: " + total + " bytes of audio received");
					printed = total;
				}
			}
			socket.close();
		} catch (IOException e) {
		}
		pc.log("microphone: stream closed after " + total + " bytes");
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}
}
