package com.solmerix.wifi.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.service.StatisticsService;
import com.solmerix.wifi.stat.Command;
import com.solmerix.wifi.stat.DeviceInfo;
import com.solmerix.wifi.stat.PacketSender;
import com.solmerix.wifi.stat.StatPacket;
import com.solmerix.wifi.testing.DeviceState;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import web.WebServers;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

	/** The reports the stand-in printed that start with prefix. */
	private static List<String> lines(WebServers web, String prefix) {
		List<String> found = new ArrayList<String>();
		synchronized (web.stats.received) {
			for (String line : web.stats.received)
				if (line.startsWith(prefix)) found.add(line);
		}
		return found;
	}

	@Test
	public void startSendsInstallReportEventAndPeriodicTask() throws Exception {
		DeviceState.setUp();
		final WebServers web = WebServers.startDefault();
		try {
			Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
			assertTrue(DeviceState.waitFor(() -> !lines(web, "install:").isEmpty() && lines(web, "event:").toString().contains("type=10"), 30000));
			String pcid = lines(web, "install:").get(0).replaceAll(".*(pcid=\\S+).*", "$1");
			assertTrue(lines(web, "install:").get(0), lines(web, "install:").get(0)
					.startsWith("install: subtype=1 app=3 channel=1111 version=1000000000000 pcid="));
			assertTrue(lines(web, "event:") + pcid, lines(web, "event:").toString().contains(pcid));
			assertEquals(1, main.prefs.getInt("installT", 0));

			Intent started;
			while (!(started = shadowOf(main).getNextStartedService()).getComponent().getClassName()
					.equals(StatisticsService.class.getName())) {
			}
			ServiceController<StatisticsService> service = Robolectric.buildService(StatisticsService.class, started).create();
			assertTrue(DeviceState.waitFor(() -> !lines(web, "task:").isEmpty(), 30000));
			assertTrue(lines(web, "task:").get(0), lines(web, "task:").get(0).startsWith("task: kind=1 app=3 channel=1111"));
			assertTrue(lines(web, "dispatch:").toString(), lines(web, "dispatch:").toString().contains("kind=1"));
			service.destroy();
		} finally {
			web.stop();
		}
	}

	@Test
	public void packetsHaveTheHeaderCommandAndBigEndianPayloadAndReadLittleEndianReplies() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(AppConstants.prefsName, 0).edit().putLong("statis_PCID_1", 0x0102030405060708L)
				.putLong("statis_PCID_2", -2L).commit();
		DatagramSocket server = new DatagramSocket(8200, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(5000);
		try {
			StatPacket event = new StatPacket(app);
			event.setType(119);
			assertTrue(PacketSender.sendPacket(new Command((byte) 6, (byte) 1), "127.0.0.1", 8200, event));
			DatagramPacket p = new DatagramPacket(new byte[100], 100);
			server.receive(p);
			ByteBuffer in = ByteBuffer.wrap(p.getData(), 0, p.getLength());
			assertEquals(52, p.getLength());
			for (int i = 0; i < 11; i++)
				assertEquals(0, in.get(i));
			assertEquals(6, in.get(11));
			assertEquals(1, in.get(12));
			assertEquals(3, in.get(13));
			assertEquals(0x0102030405060708L, in.getLong(14));
			assertEquals(-2L, in.getLong(22));
			assertEquals(1111, in.getShort(30));
			assertEquals(1L << 48, in.getLong(32));
			assertEquals(119, in.getInt(48));

			// A dispatch reply: little-endian header, command 3, then ports and the host name.
			final DeviceInfo info = new DeviceInfo(app);
			info.setStatus((byte) 2);
			Thread ask = new Thread(() -> PacketSender.sendAndReceive(new Command((byte) 2, (byte) 0), "127.0.0.1", info));
			ask.start();
			server.receive(p);
			assertEquals(2, p.getData()[13]);
			byte[] host = "events.example".getBytes("UTF-8");
			ByteBuffer out = ByteBuffer.allocate(100).order(ByteOrder.LITTLE_ENDIAN);
			out.put((byte) 1).putInt(7).put((byte) 0).put((byte) 0).putInt(10 + host.length).put((byte) 3).put((byte) 0);
			out.putInt(0x1234).putInt(0x5678).putShort((short) host.length).put(host);
			server.send(new DatagramPacket(out.array(), out.position(), p.getSocketAddress()));
			ask.join(5000);
			assertEquals("events.example", info.getToken());
			assertEquals(0x1234, info.getPrimaryId());
			assertEquals(0x5678, info.getSecondaryId());
		} finally {
			server.close();
		}
	}
}
