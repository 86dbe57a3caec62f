package com.solmerix.wifi.pccontrol;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.pccontrol.PPTFileManagerActivity;
import com.solmerix.wifi.activity.pccontrol.PPTPcDiskManagerActivity;
import com.solmerix.wifi.activity.pccontrol.PcControlMusicActivity;
import com.solmerix.wifi.activity.pccontrol.PcControlPPTActivity;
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

/** Job 4: the music and PPT remotes' buttons, and a presentation chosen on the PC and opened there. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Control.start(tmp);
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	private static void press(Activity page, int button, String printed) throws Exception {
		page.findViewById(button).performClick();
		Control.printed(printed);
	}

	@Test
	public void musicButtonsAndVolumeReachThePc() throws Exception {
		Activity music = Robolectric.buildActivity(PcControlMusicActivity.class).setup().get();
		press(music, R.id.pc_control_linear1, "music: command 1 value ");
		press(music, R.id.pc_control_linear2, "music: command 2 value ");
		press(music, R.id.pc_control_linear3, "music: command 3 value ");
		press(music, R.id.pc_control_linear4, "music: command 4 value ");
		press(music, R.id.circle_linear, "music: command 5 value ");
		// After a button, a volume change goes out as the volume, not as that button again.
		press(music, R.id.sound_max_image, "music: command 0 value 100");
	}

	@Test
	public void pptButtonsAndAPresentationChosenOnThePc() throws Exception {
		PcControlPPTActivity ppt = Robolectric.buildActivity(PcControlPPTActivity.class).setup().get();
		press(ppt, R.id.pc_control_linear2, "PPT: command 2 value ");
		press(ppt, R.id.pc_control_linear3, "PPT: command 3 value ");
		press(ppt, R.id.pc_control_linear4, "PPT: command 4 value ");
		press(ppt, R.id.circle_linear, "PPT: command 5 value ");
		ppt.findViewById(R.id.pc_control_linear1).performClick();
		PPTPcDiskManagerActivity disks = DeviceState.next(ppt, PPTPcDiskManagerActivity.class);
		DeviceState.tap((ListView) disks.findViewById(R.id.files_listview), "C:");
		PPTFileManagerActivity files = DeviceState.next(disks, PPTFileManagerActivity.class);
		ListView list = (ListView) files.findViewById(R.id.files_listview);
		DeviceState.tap(list, "talks");
		DeviceState.tap(list, "plan.pptx");
		assertEquals(2, list.getAdapter().getCount()); // the header row and plan.pptx, not notes.txt
		Control.printed("PPT: open presentation C:\\talks\\plan.pptx");
		assertEquals(true, files.isFinishing());
		// The volume after it is not taken for opening a file called "100".
		press(ppt, R.id.sound_max_image, "PPT: command 0 value 100");
	}

	@Test
	public void anEmptyPresentationPathIsRefused() throws Exception {
		PcControlPPTActivity ppt = Robolectric.buildActivity(PcControlPPTActivity.class).setup().get();
		ppt.sendBroadcast(new Intent(AppConstants.actionPptFilePath).putExtra("filePath", ""));
		DeviceState.await(() -> "打开ppt失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
