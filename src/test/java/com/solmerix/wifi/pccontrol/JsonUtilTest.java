package com.solmerix.wifi.pccontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solmerix.wifi.model.CommandSender;
import com.solmerix.wifi.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote-control command's JSON, both ways, and what is not such JSON. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {
	@Test
	public void aCommandComesBackAsItWasSent() {
		CommandSender sent = new CommandSender();
		sent.setType("1");
		sent.setParam("C:\\talks\\\"plan\" 2.pptx");
		CommandSender back = JsonUtil.fromJson(JsonUtil.toJson(sent));
		assertEquals("1", back.getCommand());
		assertEquals("C:\\talks\\\"plan\" 2.pptx", back.getValue());
	}

	@Test
	public void whatIsNotACommandGivesNull() {
		assertNull(JsonUtil.parseCommand("volume 37"));
		assertNull(JsonUtil.parseCommand(null));
		assertNull(JsonUtil.toJson("2"));
		assertNull(JsonUtil.parseCommand("{\"value\":\"37\"}").getCommand());
	}
}
