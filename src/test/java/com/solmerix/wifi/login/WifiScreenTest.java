package com.solmerix.wifi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.LoginActivity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.WiFiManager;
import com.solmerix.wifi.testing.DeviceState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job: the phone's own Wi-Fi screen, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class WifiScreenTest {
	private WifiManager wifi;
	private WiFiManager screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		DeviceState.setUp();
		wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(Arrays.asList(scan("Home", -70), scan("Cafe", -40), scan("SolmerixLAN", -55)));
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	private static ScanResult scan(String ssid, int level) {
		ScanResult r = new ScanResult();
		r.SSID = ssid;
		r.BSSID = "02:00:00:00:00:" + (-level);
		r.capabilities = "[WPA2-PSK-CCMP][ESS]";
		r.level = level;
		return r;
	}

	private void open() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.start_wifi).performClick();
		screen = Robolectric.buildActivity(WiFiManager.class, shadowOf(login).getNextStartedActivity()).setup().get();
		list = (ListView) screen.findViewById(R.id.wifi_listview);
		assertTrue(DeviceState.waitFor(() -> names().size() == 3, 30000));
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof ScanResult) {
				names.add(((ScanResult) list.getAdapter().getItem(i)).SSID);
			}
		}
		return names;
	}

	/** Taps (or long-taps) the row of ssid; the list's first row is its header. */
	private Dialog tap(String ssid, boolean longTap) {
		int position = names().indexOf(ssid) + 1;
		if (longTap) {
			list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
		} else {
			shadowOf(list).performItemClick(position);
		}
		return ShadowDialog.getLatestDialog();
	}

	private WifiConfiguration saved(String ssid) {
		for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
			if (c.SSID.equals("\"" + ssid + "\"")) {
				return c;
			}
		}
		return null;
	}

	@Test
	public void turnsWifiOnAndListsNetworksStrongestFirst() throws Exception {
		wifi.setWifiEnabled(false);
		open();
		assertTrue(wifi.isWifiEnabled());
		assertEquals(Arrays.asList("Cafe", "SolmerixLAN", "Home"), names());
	}

	@Test
	public void joinsANetworkWithItsPasswordThenCloses() throws Exception {
		open();
		Dialog dialog = tap("Cafe", false);
		dialog.findViewById(R.id.checkbox_showpsw).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				((EditText) dialog.findViewById(R.id.ed_psw)).getInputType());
		((EditText) dialog.findViewById(R.id.ed_psw)).setText("secret12");
		dialog.findViewById(R.id.dialog_text2).performClick();
		WifiConfiguration cafe = saved("Cafe");
		assertEquals("\"secret12\"", cafe.preSharedKey);
		assertEquals(cafe.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
		screen.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWrongPasswordIsToldWhenNoConnectionFollows() throws Exception {
		shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance()); // on no network, and joins none
		open();
		Dialog dialog = tap("Home", false);
		((EditText) dialog.findViewById(R.id.ed_psw)).setText("wrong123");
		dialog.findViewById(R.id.dialog_text2).performClick();
		final String told = screen.getString(R.string.invalid_password);
		assertTrue(DeviceState.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			return told.equals(ShadowToast.getTextOfLatestToast());
		}, 8000));
		assertTrue(DeviceState.waitFor(() -> saved("Home") == null, 30000));
	}

	@Test
	public void connectsToOrForgetsASavedNetwork() throws Exception {
		WifiConfiguration home = new WifiConfiguration();
		home.SSID = "\"Home\"";
		int homeId = wifi.addNetwork(home);
		open();
		tap("Home", true).findViewById(R.id.dialog_text2).performClick();
		assertEquals(homeId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
		tap("Home", true).findViewById(R.id.dialog_text1).performClick();
		assertEquals(null, saved("Home"));
	}

	@Test
	public void showsTheConnectionsDetails() throws Exception {
		open();
		Dialog dialog = tap("SolmerixLAN", false);
		assertEquals("127.0.0.1", ((TextView) dialog.findViewById(R.id.tv_ipaddress)).getText().toString());
		assertEquals("WPA2-PSK-CCMP", ((TextView) dialog.findViewById(R.id.tv_secure)).getText().toString());
		assertFalse(saved("SolmerixLAN") == null);
	}
}
