package com.solmerix.wifi.pccontrol;

import static org.junit.Assert.assertEquals;

import android.app.LocalActivityManager;
import android.support.v4.view.ViewPager;
import android.widget.SeekBar;

import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.pccontrol.PcControlActivity;
import com.solmerix.wifi.activity.pccontrol.PcControlManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job 1: the control tab opens five pages and shows the PC's volume. */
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
		Control.stop();
	}

	@Test
	public void opensFivePagesAndShowsThePcVolume() throws Exception {
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(new com.android.sdksandbox.flags.FeatureFlagsImpl());
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
		org.robolectric.RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
			public void onReceive(android.content.Context c, android.content.Intent i) { System.out.println("DEBUG got " + i.getAction() + " " + ((com.solmerix.wifi.net.vo.MessagePost) i.getSerializableExtra("messagePost")).getMsgContent()); }
		}, new android.content.IntentFilter(com.solmerix.wifi.activity.constants.AppConstants.actionControlRes));
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		main.findViewById(R.id.channel3).performClick();
		PcControlManagerActivity tab = ReflectionHelpers.getField(main, "controlFragment");
		Control.waitFor(() -> tab.getView() != null);
		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
		assertEquals(5, pager.getAdapter().getCount());
		tab.getView().findViewById(R.id.text_backup_micro).performClick();
		assertEquals(4, pager.getCurrentItem());
		LocalActivityManager pages = ReflectionHelpers.getField(tab, "activityManager");
		SeekBar volume = (SeekBar) ((PcControlActivity) pages.getActivity("A")).findViewById(R.id.sbar);
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) System.out.println("DEBUG recv " + w.broadcastReceiver + " " + w.context);
		Control.waitFor(() -> volume.getProgress() == 37);
	}
}
