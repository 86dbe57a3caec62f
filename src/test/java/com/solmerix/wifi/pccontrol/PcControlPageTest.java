package com.solmerix.wifi.pccontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.pccontrol.PcControlActivity;
import com.solmerix.wifi.activity.photoview.ViewPagerActivity;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 2 (lock, sleep, reboot, shutdown, capture) and job 3 (the PC's master volume) on page A. */
@RunWith(RobolectricTestRunner.class)
public class PcControlPageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private PcControlActivity page;

	@Before
	public void setUp() throws Exception {
		Control.start(tmp);
		page = Robolectric.buildActivity(PcControlActivity.class, new Intent().putExtra("manager_view", 1)).setup().get();
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	private void toasted(String text) throws Exception {
		DeviceState.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ReflectionHelpers.getStaticField(BaseActivity.class, "loadingDialog"));
	}

	private void confirm(int button) throws Exception {
		page.findViewById(button).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		prompt.findViewById(R.id.dialog_text2).performClick();
	}

	@Test
	public void lockSleepRebootAndShutdownTellTheirResults() throws Exception {
		page.findViewById(R.id.pc_control_linear1).performClick();
		Control.printed("asked to lock the screen");
		toasted("电脑已锁屏");
		confirm(R.id.pc_control_linear3);
		Control.printed("asked to sleep");
		toasted("电脑已休眠");
		confirm(R.id.pc_control_linear2);
		Control.printed("asked to reboot");
		toasted("电脑已重启");
		confirm(R.id.circle_linear);
		Control.printed("asked to shut down");
		toasted("已发送关机指令");
	}

	@Test
	public void sleepCancelledSendsNothingAndLeavesNoLoading() throws Exception {
		page.findViewById(R.id.pc_control_linear3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text3).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Control.pc.printed.stream().anyMatch(l -> l.contains("sleep")));
		assertNull(ReflectionHelpers.getStaticField(BaseActivity.class, "loadingDialog"));
	}

	@Test
	public void captureOpensThePcScreenshotAndSavesIt() throws Exception {
		page.findViewById(R.id.pc_control_linear4).performClick();
		DeviceState.await(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(true, open.getBooleanExtra("idPCcapture", false));
		Robolectric.buildActivity(ViewPagerActivity.class, open).setup();
		File saved = new File(AppConstants.storageRoot + "/" + AppConstants.appName + "/Capture/screen1.png");
		DeviceState.await(() -> saved.length() > 0);
		assertArrayEquals(Files.readAllBytes(new File(Control.pc.root(), "capture/screen1.png").toPath()),
				Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void volumeBarMuteAndMaxReachThePc() throws Exception {
		SeekBar bar = (SeekBar) page.findViewById(R.id.sbar);
		bar.setProgress(60);
		Control.printed("volume set to 60");
		page.findViewById(R.id.sound_min_image).performClick();
		Control.printed("sound muted");
		page.findViewById(R.id.sound_max_image).performClick();
		Control.printed("volume set to 100");
		assertEquals(100, bar.getProgress());
	}

	@Test
	public void volumeChangesWithin300msSendOnce() throws Exception {
		SeekBar bar = (SeekBar) page.findViewById(R.id.sbar);
		bar.setProgress(20);
		bar.setProgress(30);
		Control.printed("volume set to 20");
		Thread.sleep(300);
		assertFalse(Control.pc.printed.stream().anyMatch(l -> l.contains("volume set to 30")));
	}

	@Test
	public void withoutTheSelectedPcItTellsOfALinkError() throws Exception {
		BaseActivity.taskIndex = BaseActivity.tasks.size();
		page.findViewById(R.id.pc_control_linear1).performClick();
		toasted("链接错误");
	}
}
