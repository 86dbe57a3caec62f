package com.solmerix.wifi.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.download.BackupPhotoActivity;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;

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

/** Job: the PC tab asks the PC's upload folder (38), and on the prompt's OK the PC backs up DCIM/Camera (33, 1033). */
@RunWith(RobolectricTestRunner.class)
public class CameraRollBackupTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Backup.start(tmp);
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	private static Dialog prompt() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.dialog_desc) != null ? d : null;
	}

	@Test
	public void confirmedPromptBacksUpTheCameraRoll() throws Exception {
		File a = Backup.phoneFile("DCIM/Camera/a.jpg", 50000);
		File b = Backup.phoneFile("DCIM/Camera/b.jpg", 700);
		File c = Backup.phoneFile("DCIM/Camera/c.jpg", 3000);
		Robolectric.buildActivity(Main_Activity.class).setup();
		Backup.waitFor(() -> prompt() != null);
		assertEquals("是否把手机相册备份到电脑？备份目录：" + Backup.upload.getPath(),
				((TextView) prompt().findViewById(R.id.dialog_desc)).getText().toString());
		BackupPhotoActivity progress = Robolectric.buildActivity(BackupPhotoActivity.class).setup().get();
		prompt().findViewById(R.id.dialog_text2).performClick();
		Backup.arrives(a, "DCIM/Camera/a.jpg");
		Backup.arrives(b, "DCIM/Camera/b.jpg");
		Backup.arrives(c, "DCIM/Camera/c.jpg");
		Backup.waitFor(() -> "手机相册备份完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("正在备份：3/3", ((TextView) progress.findViewById(R.id.file_textview)).getText().toString());
	}

	/** Cancelling on the progress page (34) stops the PC's job: the rest of the roll stays on the phone. */
	@Test
	public void cancelStopsThePcsJob() throws Exception {
		for (int i = 0; i < 300; i++) {
			Backup.phoneFile("DCIM/Camera/p" + i + ".jpg", 20000);
		}
		Robolectric.buildActivity(Main_Activity.class).setup();
		Backup.waitFor(() -> prompt() != null);
		final BackupPhotoActivity progress = Robolectric.buildActivity(BackupPhotoActivity.class).setup().get();
		prompt().findViewById(R.id.dialog_text2).performClick();
		Backup.waitFor(() -> progress.findViewById(R.id.backup_linear).getVisibility() == View.VISIBLE);
		progress.findViewById(R.id.backup_linear).performClick();
		progress.findViewById(R.id.delect).performClick();
		prompt().findViewById(R.id.dialog_text2).performClick();
		Backup.waitFor(() -> progress.findViewById(R.id.linear).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, progress.findViewById(R.id.backup_linear).getVisibility());
		final File[] copies = new File(Backup.upload, "DCIM/Camera").listFiles();
		Thread.sleep(500);
		assertEquals(copies.length, new File(Backup.upload, "DCIM/Camera").listFiles().length);
		assertTrue(copies.length < 300);
	}
}
