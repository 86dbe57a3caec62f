package com.solmerix.wifi.ui;

import static com.solmerix.wifi.testing.DeviceState.await;
import static com.solmerix.wifi.ui.Screens.row;
import static com.solmerix.wifi.ui.Screens.tapDialog;
import static com.solmerix.wifi.ui.Screens.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.callback.ObjectListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.setting.DownloadDirSelectActivity;
import com.solmerix.wifi.net.vo.WiFiInfo;
import com.solmerix.wifi.net.vo.WiFiManagerUpdataReq;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pc.PcCompanion;

/** The rules the menu screens rest on: the speed-limit steps and the delete prompt's choices. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static int release(SeekBar bar, int progress) {
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		return bar.getProgress();
	}

	@Test
	public void speedLimitBarsSnapToTheirSteps() throws Exception {
		Activity a = Robolectric.setupActivity(Activity.class);
		final WiFiManagerUpdataReq[] sent = new WiFiManagerUpdataReq[1];
		new DialogHelper().showSpeedLimitDialog(a, new ObjectListener() {
			public void onObject(Object o) {
				sent[0] = (WiFiManagerUpdataReq) o;
			}
		}, PcCompanion.vo(WiFiInfo.class, "macAddress", "aa:01", "upValue", 10, "downValue", 20));
		Dialog d = ShadowDialog.getLatestDialog();
		SeekBar up = d.findViewById(R.id.uploadline), down = d.findViewById(R.id.dowloadline);
		assertEquals(10, up.getProgress());
		int[][] upSteps = { { 4, 0 }, { 9, 10 }, { 20, 30 }, { 35, 50 }, { 90, 50 } };
		for (int[] s : upSteps) {
			assertEquals(s[1], release(up, s[0]));
		}
		assertEquals("50KB", ((TextView) d.findViewById(R.id.upload_value)).getText().toString());
		int[][] downSteps = { { 3, 0 }, { 12, 20 }, { 30, 60 }, { 80, 100 } };
		for (int[] s : downSteps) {
			assertEquals(s[1], release(down, s[0]));
		}
		d.findViewById(R.id.dialog_ok).performClick();
		assertEquals("aa:01", sent[0].getMacAddress());
		assertEquals(1, sent[0].getUpdataValueType());
		assertEquals(50, sent[0].getUpValue());
		assertEquals(100, sent[0].getDownValue());
	}

	@Test
	public void folderBrowserPromptCancelKeepsConfirmDeletes() throws Exception {
		DeviceState.setUp();
		File folder = tmp.newFolder("folder1");
		File x = new File(folder, "x.txt");
		Files.write(x.toPath(), new byte[] { 1 });
		new File(folder, "sub").mkdir();
		Files.write(new File(folder, "sub/inner.txt").toPath(), new byte[] { 1 });
		final DownloadDirSelectActivity dir = Robolectric.buildActivity(DownloadDirSelectActivity.class,
				new Intent().putExtra("dirPathStr", folder.getPath())).setup().get();
		final ListView list = (ListView) dir.findViewById(R.id.file_listview);
		await(() -> row(list, R.id.example_text_view, "x.txt") != null);

		list.performItemClick(row(list, R.id.example_text_view, "sub"), 0, 0);
		await(() -> row(list, R.id.example_text_view, "inner.txt") != null);
		dir.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> row(list, R.id.example_text_view, "x.txt") != null);

		tapIn(list, R.id.example_text_view, "x.txt", R.id.linear_choose);
		tapIn(list, R.id.example_text_view, "x.txt", R.id.delete_item);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("提示", ((TextView) prompt.findViewById(R.id.dialog_text)).getText().toString());
		assertEquals("确定", ((TextView) prompt.findViewById(R.id.dialog_text2)).getText().toString());
		assertEquals("取消", ((TextView) prompt.findViewById(R.id.dialog_text3)).getText().toString());
		tapDialog(R.id.dialog_text3);
		assertTrue(x.exists());

		tapIn(list, R.id.example_text_view, "x.txt", R.id.delete_item);
		tapDialog(R.id.dialog_text2);
		assertFalse(x.exists());
		assertEquals(null, row(list, R.id.example_text_view, "x.txt"));
	}
}
