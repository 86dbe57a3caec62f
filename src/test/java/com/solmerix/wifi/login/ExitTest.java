package com.solmerix.wifi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.solmerix.wifi.LoginActivity;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.client.MessageClient;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.service.FTPServerService;
import com.solmerix.wifi.service.FileTransferService;
import com.solmerix.wifi.service.UploadService;
import com.solmerix.wifi.testing.DeviceState;

import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import pc.PcCompanion;

/** Job: leaving the app from the login screen with Back. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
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

	private static void back(LoginActivity login) {
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backOnceTellsHowThenBackAgainStopsEverythingAndExits() throws Exception {
		PcCompanion pc = DeviceState.startPc(tmp.newFolder("pc"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(0, CommandManager.connect("127.0.0.1", pc.port()));

		back(login);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

		SecurityManager system = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			back(login);
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(system);
		}
		Set<String> stopped = new HashSet<String>();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (Intent i; (i = app.getNextStoppedService()) != null;) {
			stopped.add(i.getComponent().getClassName());
		}
		for (Class<?> service : new Class<?>[] { FTPServerService.class, FileTransferService.class,
				DownloadService.class, UploadService.class }) {
			assertTrue(service.getSimpleName(), stopped.contains(service.getName()));
		}
		assertTrue(login.isFinishing());
		assertEquals(null, AppContext.storage);
		assertEquals(0, BaseActivity.tasks.size());
		assertNull(MessageClient.getInstance().getSocket());
	}
}
