package com.solmerix.wifi.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.updateapp.UpdateActivity;
import com.solmerix.wifi.service.UpdateService;
import com.solmerix.wifi.testing.DeviceState;
import com.solmerix.wifi.util.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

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

import web.WebServers;

/** Jobs 1 and 2: the newer version is offered at start and on the update screen, and downloads with progress. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File phone;
	private WebServers web;

	@Before
	public void setUp() throws Exception {
		phone = DeviceState.setUp();
		web = WebServers.startDefault();
	}

	@After
	public void tearDown() {
		web.stop();
	}

	@Test
	public void startOffersTheNewerVersion() throws Exception {
		web.update.offer("1.0.0.1", "修复传输问题", "solmerix_1.0.0.1.apk", new byte[4000]);
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		assertTrue(DeviceState.waitFor(() -> ShadowDialog.getLatestDialog() != null, 30000));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("是否升级solmerix", ((TextView) prompt.findViewById(R.id.dialog_text)).getText().toString());
		assertEquals("修复传输问题", ((TextView) prompt.findViewById(R.id.dialog_desc)).getText().toString());
		assertEquals("升级", ((TextView) prompt.findViewById(R.id.dialog_text2)).getText().toString());
		assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())),
				main.prefs.getInt("UpdateAPKInt", 0));
		prompt.findViewById(R.id.dialog_text2).performClick();
		Intent started;
		while (!(started = shadowOf(main).getNextStartedService()).getComponent().getClassName()
				.equals(UpdateService.class.getName())) {
		}
		assertEquals("http://service.updates.example/client/download/solmerix_1.0.0.1.apk", started.getStringExtra("url"));
	}

	@Test
	public void updateScreenDownloadsWithProgressThenInstalls() throws Exception {
		byte[] apk = new byte[300000];
		new Random(1).nextBytes(apk);
		web.update.offer("1.0.0.1", "修复传输问题", "solmerix_1.0.0.1.apk", apk);
		UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		final TextView button = (TextView) screen.findViewById(R.id.check_update);
		assertTrue(DeviceState.waitFor(() -> button.getVisibility() == View.VISIBLE, 30000));
		assertEquals("修复传输问题", ((TextView) screen.findViewById(R.id.new_content)).getText().toString());
		button.performClick();

		Intent start = shadowOf(screen).getNextStartedService();
		assertEquals("http://service.updates.example/client/download/solmerix_1.0.0.1.apk", start.getStringExtra("url"));
		// Started without the controller's idle, so the download's messages are handled while the test watches.
		Robolectric.buildService(UpdateService.class, start).create().get().onStartCommand(start, 0, 1);
		final Application app = RuntimeEnvironment.getApplication();
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		final Set<String> progress = new TreeSet<String>();
		assertTrue(DeviceState.waitFor(() -> {
			Notification n = shadowOf(nm).getNotification(1234);
			if (n != null) {
				View v = n.contentView.apply(app, new FrameLayout(app));
				progress.add(((TextView) v.findViewById(R.id.tvProcess)).getText().toString());
			}
			return shadowOf(app).peekNextStartedActivity() != null;
		}, 30000));
		assertTrue(progress.toString(), !progress.isEmpty() && progress.iterator().next().startsWith("已下载"));
		assertNull(shadowOf(nm).getNotification(1234));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File saved = new File(install.getData().getPath());
		assertEquals(new File(phone, "solmerix/apk/solmerix_1.0.0.1.apk").getCanonicalPath(),
				saved.getCanonicalPath());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void mainScreensCheckUpdateSaysNewestWhenTheServerHasNothingNewer() throws Exception {
		web.update.offer("1.0.0.0", "当前版本", "solmerix_1.0.0.0.apk", new byte[10]);
		DeviceState.logIn(tmp.newFolder("pc"));
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		main.findViewById(R.id.update_app).performClick();
		UpdateActivity screen = DeviceState.next(main, UpdateActivity.class);
		final TextView text = (TextView) screen.findViewById(R.id.new_content);
		assertTrue(DeviceState.waitFor(() -> "当前已是最新版本".equals(text.getText().toString()), 30000));
		assertEquals(View.GONE, screen.findViewById(R.id.check_update).getVisibility());
	}

	/** Android restarts the killed download service without its intent: the service stops, as there is nothing to fetch. */
	@Test
	public void aRestartWithoutItsIntentStopsTheUpdateService() {
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void versionIsNewerOnlyWhenItsFirstDifferingPartIsHigher() {
		assertTrue(AppUtils.isVersionNotNewer("1.0.0.0", "1.0.0.1", "."));
		assertTrue(AppUtils.isVersionNotNewer("1.0.0.9", "1.0.0.10", "."));
		assertTrue(AppUtils.isVersionNotNewer("1.9.9.9", "2.0.0.0", "."));
		assertFalse(AppUtils.isVersionNotNewer("1.0.0.0", "1.0.0.0", "."));
		assertFalse(AppUtils.isVersionNotNewer("1.2.0.0", "1.1.9.9", "."));
		assertFalse(AppUtils.isVersionNotNewer("1.0.0.0", "", "."));
		assertFalse(AppUtils.isVersionNotNewer("1.0.0.0", "1.0", "."));
	}
}
