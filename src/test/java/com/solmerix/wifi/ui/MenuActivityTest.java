package com.solmerix.wifi.ui;

import static com.solmerix.wifi.testing.DeviceState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solmerix.wifi.LoginActivity;
import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.PCWifiManagerActivity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.feedback.FeedBackActivity;
import com.solmerix.wifi.activity.setting.AboutActivity;
import com.solmerix.wifi.activity.setting.CaptureActivity;
import com.solmerix.wifi.activity.setting.MenuActivity;
import com.solmerix.wifi.activity.setting.SettingActivity;
import com.solmerix.wifi.activity.setting.XsznActivity;
import com.solmerix.wifi.activity.upanddown.NetFileManagerActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.testing.DeviceState;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pc.PcCompanion;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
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
	public void rowsOpenTheirScreensWithVersionBadgeAndWifiRow() throws Exception {
		final PcCompanion pc = DeviceState.startPc(tmp.newFolder("pc"));
		Screens.choosePc(pc);
		AppContext.baseTaskCount = 1;
		Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		await(() -> !pc.sessions.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.wifi_manager).getVisibility());
		assertEquals("1.0.0.0", ((TextView) menu.findViewById(R.id.app_version)).getText().toString());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.download_count).getVisibility());

		int[] rows = { R.id.back_main, R.id.wifi_manager, R.id.net_file, R.id.setting, R.id.capture, R.id.feed_back,
				R.id.xszn, R.id.about_us };
		Class<?>[] screens = { LoginActivity.class, PCWifiManagerActivity.class, NetFileManagerActivity.class,
				SettingActivity.class, CaptureActivity.class, FeedBackActivity.class, XsznActivity.class,
				AboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		menu.findViewById(R.id.back).performClick();
		assertEquals(true, menu.isFinishing());
	}

	@Test
	public void wifiRowHidesWhenThePcDoesNotAnswer() throws Exception {
		PcCompanion pc = DeviceState.startPc(tmp.newFolder("pc"));
		Screens.choosePc(pc);
		DeviceState.stopPc();
		final Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		await(() -> menu.findViewById(R.id.wifi_manager).getVisibility() == View.GONE);
		assertEquals(View.GONE, menu.findViewById(R.id.download_count).getVisibility());
	}

	@Test
	public void mainScreensBarOpensSettingsGuideAndAbout() throws Exception {
		DeviceState.logIn(tmp.newFolder("pc"));
		Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		int[] items = { R.id.setting, R.id.xszn, R.id.about_us };
		Class<?>[] screens = { SettingActivity.class, XsznActivity.class, AboutActivity.class };
		for (int i = 0; i < items.length; i++) {
			assertTrue(main.findViewById(items[i]).isShown());
			main.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
