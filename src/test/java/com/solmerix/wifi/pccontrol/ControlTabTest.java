package com.solmerix.wifi.pccontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocalActivityManager;
import android.support.v4.view.ViewPager;
import android.widget.SeekBar;

import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.pccontrol.PcControlActivity;
import com.solmerix.wifi.activity.pccontrol.PcControlManagerActivity;
import com.solmerix.wifi.activity.setting.MenuActivity;
import com.solmerix.wifi.testing.DeviceState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Job 1: the control tab opens five pages and shows the PC's volume, also when the user comes back to it. */
@RunWith(RobolectricTestRunner.class)
public class ControlTabTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Control.start(tmp, "--volume=37");
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	@Test
	public void opensFivePagesAndShowsThePcVolume() throws Exception {
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		showsFivePagesAndThePcVolume(main);
	}

	@Test
	public void opensAgainAfterThePcTabTheBackupTabAndTheMenu() throws Exception {
		ActivityController<Main_Activity> screen = Robolectric.buildActivity(Main_Activity.class).setup();
		Main_Activity main = screen.get();
		main.findViewById(R.id.channel3).performClick();
		DeviceState.await(ReflectionHelpers.<PcControlManagerActivity>getField(main, "controlFragment")::isResumed);
		main.findViewById(R.id.channel1).performClick();
		showsFivePagesAndThePcVolume(main);
		main.findViewById(R.id.channel2).performClick();
		showsFivePagesAndThePcVolume(main);
		main.findViewById(R.id.download_upload_relative).performClick();
		assertEquals(MenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		screen.pause().stop().restart().resume();
		showsFivePagesAndThePcVolume(main);
	}

	/** Taps the control tab once the tab the user left it for shows: its five pages open, the micro tab turns to the last, page A shows the PC's volume. */
	private static void showsFivePagesAndThePcVolume(Main_Activity main) throws Exception {
		PcControlManagerActivity tab = ReflectionHelpers.getField(main, "controlFragment");
		DeviceState.await(() -> !tab.isResumed()); // the other tab shows first
		main.findViewById(R.id.channel3).performClick();
		DeviceState.await(tab::isResumed);
		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
		assertEquals(5, pager.getAdapter().getCount());
		tab.getView().findViewById(R.id.text_backup_micro).performClick();
		assertEquals(4, pager.getCurrentItem());
		LocalActivityManager pages = ReflectionHelpers.getField(tab, "activityManager");
		SeekBar volume = (SeekBar) ((PcControlActivity) pages.getActivity("A")).findViewById(R.id.sbar);
		DeviceState.await(() -> volume.getProgress() == 37);
	}
}
