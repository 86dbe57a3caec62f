package com.solmerix.wifi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.client.MessageClient;
import com.solmerix.wifi.net.vo.DeviceAuthRsp;
import com.solmerix.wifi.net.vo.HeaderCmd;
import com.solmerix.wifi.testing.DeviceState;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.MessagePack;
import org.robolectric.RobolectricTestRunner;

import pc.PcCompanion;

/** Job: the TCP message channel to the PC, seen from a bare socket on the PC's side. */
@RunWith(RobolectricTestRunner.class)
public class MessageChannelTest {
	private ServerSocket pc;
	private final List<Object> replies = new CopyOnWriteArrayList<Object>();

	@Before
	public void setUp() throws Exception {
		DeviceState.setUp();
		pc = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		pc.setSoTimeout(5000);
	}

	@After
	public void tearDown() throws Exception {
		DeviceState.reset();
		pc.close();
	}

	private static byte[] readFrame(DataInputStream in) throws Exception {
		assertEquals(0xAFAF, in.readUnsignedShort());
		int length = in.readInt();
		assertEquals(1, in.readShort());
		assertEquals(3, in.readShort());
		byte[] body = new byte[length - 4];
		in.readFully(body);
		return body;
	}

	@Test
	public void framesGoBothWaysAndHeartbeatsAreSkipped() throws Exception {
		assertEquals(0, CommandManager.connect("127.0.0.1", pc.getLocalPort()));
		Socket socket = pc.accept();
		CommandManager.getInstance().deviceAuth((what, o) -> replies.add(o));
		assertEquals(0, MessagePack.unpack(readFrame(new DataInputStream(socket.getInputStream())), HeaderCmd.class).getMsgId());

		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		out.writeShort(0xAFAF); // a heartbeat: length 4, no body
		out.writeInt(4);
		out.writeShort(0);
		out.writeShort(1);
		byte[] body = MessagePack.pack(new HeaderCmd(1000,
				MessagePack.pack(PcCompanion.vo(DeviceAuthRsp.class, "retcode", 1, "rspNonce", "n1"))));
		out.writeShort(0xAFAF);
		out.writeInt(body.length + 4);
		out.writeShort(1);
		out.writeShort(3);
		out.write(body);
		out.flush();
		assertTrue(DeviceState.waitFor(() -> replies.size() == 1, 30000));
		assertEquals("n1", ((DeviceAuthRsp) replies.get(0)).getRspNonce());
	}

	@Test
	public void aClosedConnectionIsSeenAndTheNextConnectOpensANewOne() throws Exception {
		assertEquals(0, CommandManager.connect("127.0.0.1", pc.getLocalPort()));
		pc.accept().close();
		assertTrue(DeviceState.waitFor(() -> MessageClient.getInstance().getSocket() == null, 30000));
		assertEquals(0, CommandManager.connect("127.0.0.1", pc.getLocalPort()));
		Socket second = pc.accept();
		CommandManager.getInstance().deviceAuth((what, o) -> replies.add(o));
		readFrame(new DataInputStream(second.getInputStream()));
	}
}
