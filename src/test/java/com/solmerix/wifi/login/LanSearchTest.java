package com.solmerix.wifi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.LoginActivity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.testing.DeviceState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: the login screen searches the LAN and lists the PCs that answer. */
@RunWith(RobolectricTestRunner.class)
public class LanSearchTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		DeviceState.setUp();
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	@Test
	public void listsThePcThatAnswers() throws Exception {
		DeviceState.startPc(tmp.newFolder("pc"), "--name=Office", "--id=77");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		final ListView list = (ListView) login.findViewById(R.id.devices_listview);
		assertTrue(DeviceState.waitFor(() -> list.getChildCount() == 1, 30000));
		assertEquals("Office", ((TextView) list.getChildAt(0).findViewById(R.id.textview)).getText().toString());
		assertEquals("127.0.0.1", BaseActivity.tasks.get(0).getHost());
	}

	@Test
	public void tellsWhenNoPcAnswers() throws Exception {
		DeviceState.stopPc();
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertTrue(DeviceState.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("局域网内未发现设备"), 30000));
		assertEquals(0, BaseActivity.tasks.size());
	}
}
