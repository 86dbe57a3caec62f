package com.solmerix.wifi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solmerix.wifi.LoginActivity;
import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.service.FTPServerService;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pc.PcCompanion;

/**
 * Jobs: log in to a listed PC, with its PIN (nonce challenge first) or with its user's approval;
 * then what the PC starts: asking for the phone's FTP server, revoking the log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		DeviceState.setUp();
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	/** Starts the login screen and taps the one PC it lists. */
	private PcCompanion tapPc(String... pcOptions) throws Exception {
		PcCompanion pc = DeviceState.startPc(tmp.newFolder("pc"), pcOptions);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		final ListView list = (ListView) login.findViewById(R.id.devices_listview);
		assertTrue(DeviceState.waitFor(() -> list.getChildCount() == 1, 30000));
		shadowOf(list).performItemClick(0);
		return pc;
	}

	private void enterPin(String pin) throws Exception {
		assertTrue(DeviceState.waitFor(() -> pinDialog() != null, 30000));
		Dialog dialog = pinDialog();
		int[] ids = { R.id.e_1, R.id.e_2, R.id.e_3, R.id.e_4, R.id.e_5, R.id.e_6 };
		for (int i = 0; i < 6; i++) {
			((EditText) dialog.findViewById(ids[i])).setText(pin.substring(i, i + 1));
		}
	}

	private static Dialog pinDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.e_1) != null ? d : null;
	}

	private boolean mainOpened() throws Exception {
		return DeviceState.waitFor(() -> {
			Intent next = shadowOf(login).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(Main_Activity.class.getName());
		}, 30000);
	}

	@Test
	public void pinLogInOpensTheMainScreenAndKeepsTheTicket() throws Exception {
		tapPc("--pin=123456", "--id=77");
		enterPin("123456");
		assertTrue(mainOpened());
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		for (int tab : new int[] { R.id.channel1, R.id.channel2, R.id.channel3 }) {
			assertNotNull(main.findViewById(tab));
		}
		assertTrue(BaseActivity.tasks.get(0).isConnected());
		assertEquals(BaseActivity.tasks.get(0), AppContext.storage);
		String ticket = RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName,
				Context.MODE_PRIVATE).getString("77", "");
		assertEquals(32, ticket.length());
		assertEquals(ticket, AppContext.storage.getHttpTicket());
	}

	@Test
	public void wrongPinIsToldAndAskedAgain() throws Exception {
		tapPc("--pin=123456");
		enterPin("654321");
		assertTrue(DeviceState.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 30000));
		enterPin("123456");
		assertTrue(mainOpened());
	}

	@Test
	public void approvalLogsIn() throws Exception {
		tapPc("--auth=POPUP", "--approve=yes");
		assertTrue(mainOpened());
		assertNotNull(AppContext.storage.getHttpTicket());
	}

	@Test
	public void refusedApprovalIsTold() throws Exception {
		tapPc("--auth=POPUP", "--approve=no");
		assertTrue(DeviceState.waitFor(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()), 30000));
		assertEquals(null, shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void pcAsksForThePhonesFtpServerThenRevokesTheLogIn() throws Exception {
		new File(AppConstants.storageRoot, "DCIM").mkdirs();
		PcCompanion pc = tapPc("--pin=123456", "--id=77");
		enterPin("123456");
		assertTrue(mainOpened());
		DeviceState.runServices();
		assertTrue(FTPServerService.isServiceRunning());
		pc.askFtp();
		final PcCompanion.Session session = pc.sessions.get(0);
		assertTrue(DeviceState.waitFor(() -> session.ftpHost != null, 30000));
		assertEquals("127.0.0.1", session.ftpHost);
		FTPClient ftp = new FTPClient();
		ftp.connect(session.ftpHost, session.ftpPort);
		assertTrue(ftp.login("anonymous", ""));
		ftp.enterLocalPassiveMode();
		assertTrue(Arrays.asList(ftp.listNames()).contains("DCIM"));
		ftp.disconnect();

		pc.revoke();
		assertTrue(DeviceState.waitFor(() -> !BaseActivity.tasks.get(0).isConnected(), 30000));
		assertTrue(DeviceState.waitFor(() -> "".equals(login.prefs.getString("77", null)), 30000));
	}
}
