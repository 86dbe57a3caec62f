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
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.listview.ExpListView;
import com.solmerix.wifi.activity.setting.DownloadDirSelectActivity;
import com.solmerix.wifi.activity.upanddown.NetFileManagerActivity;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The net files host: its page 0 lists the downloaded files, opens, deletes one and all. */
@RunWith(RobolectricTestRunner.class)
public class NetFileManagerTest {

	private static File file(File dir, String path) throws Exception {
		File f = new File(dir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), new byte[] { 1, 2, 3 });
		return f;
	}

	@Test
	public void downloadedFilesOpenDeleteOneAndAll() throws Exception {
		DeviceState.setUp();
		File downloads = new File(AppConstants.storageRoot + "/solmerix/PC-1001/download");
		File photo = file(downloads, "Image/a.jpg");
		File doc = file(downloads, "Document/b.txt");
		file(downloads, "Directory/folder1/c.txt");
		final Activity host = Robolectric.buildActivity(NetFileManagerActivity.class).setup().get();
		final View deleteIcon = host.findViewById(R.id.download_upload_relative);
		await(() -> deleteIcon.isShown() && Screens.shown(host.getWindow().getDecorView(), R.id.foleListview) != null);
		final ExpListView list = (ExpListView) Screens.shown(host.getWindow().getDecorView(), R.id.foleListview);
		await(() -> row(list, R.id.header_text, "一周内 (4)") != null);

		View b = row(list, R.id.example_text_view, "b.txt");
		list.performItemClick(b, list.getPositionForView(b), 0);
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("text/plain", open.getType());
		View folder = row(list, R.id.example_text_view, "folder1");
		list.performItemClick(folder, list.getPositionForView(folder), 0);
		Intent browse = shadowOf(host).getNextStartedActivity();
		assertEquals(DownloadDirSelectActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(new File(downloads, "Directory/folder1").getPath(), browse.getStringExtra("dirPathStr"));

		tapIn(list, R.id.example_text_view, "a.jpg", R.id.linear_choose);
		tapIn(list, R.id.example_text_view, "a.jpg", R.id.delete_item);
		tapDialog(R.id.dialog_text2);
		await(() -> row(list, R.id.header_text, "一周内 (3)") != null);
		assertFalse(photo.exists());

		ViewPager pager = (ViewPager) host.findViewById(R.id.viewpage);
		host.findViewById(R.id.text2).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertFalse(deleteIcon.isShown());
		host.findViewById(R.id.text1).performClick();
		assertTrue(deleteIcon.isShown());

		deleteIcon.performClick();
		tapDialog(R.id.dialog_text2);
		await(() -> !doc.exists());
		assertEquals(0, new File(downloads, "Directory").list().length);
	}
}
