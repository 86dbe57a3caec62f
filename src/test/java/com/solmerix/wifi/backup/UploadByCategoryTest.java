package com.solmerix.wifi.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.backup.BackupManagerActivity;
import com.solmerix.wifi.activity.file.UploadManagerActivity;
import com.solmerix.wifi.service.UploadService;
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
import org.robolectric.util.ReflectionHelpers;

/** Job: the backup tab's bar opens upload by category (UploadManagerActivity); its tabs queue uploads. */
@RunWith(RobolectricTestRunner.class)
public class UploadByCategoryTest {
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

	/** A finger on the list's top row, away from its box. */
	private static void tapTop(ExpandableListView list) {
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, list.getWidth() / 2, 10, 0));
		}
	}

	@Test
	public void documentsTabUploadsAPickedFolderSection() throws Exception {
		File r = Backup.phoneFile("Work/report.pdf", 24000);
		File s = Backup.phoneFile("Work/plan.txt", 900);
		Backup.phoneFile("Work/photo.jpg", 500);
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		main.findViewById(R.id.channel2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		BackupManagerActivity backup = ReflectionHelpers.getField(main, "backupFragment");
		backup.getView().findViewById(R.id.upload_linear).performClick();
		UploadManagerActivity upload = DeviceState.next(main, UploadManagerActivity.class);
		upload.findViewById(R.id.text4).performClick();
		LocalActivityManager pages = ReflectionHelpers.getField(upload, "activityManager");
		final Activity documents = pages.getActivity("D");
		final ExpandableListView list = (ExpandableListView) documents.findViewById(R.id.foleListview);
		Backup.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1 && list.getChildCount() > 0);
		// opened, the folder's header is pinned at the top and shows its box, unchosen then chosen
		tapTop(list);
		Backup.waitFor(() -> list.getChildCount() == 3);
		ImageView box = ((View) ReflectionHelpers.getField(list, "headerView")).findViewById(R.id.image_choose);
		assertEquals(R.drawable.ck_normal, shadowOf(box.getDrawable()).getCreatedFromResId());
		assertTrue(box.getWidth() > box.getPaddingLeft() + box.getPaddingRight());
		list.getChildAt(0).findViewById(R.id.image_choose).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.ckp_normal, shadowOf(box.getDrawable()).getCreatedFromResId());
		assertTrue(box.getWidth() > box.getPaddingLeft() + box.getPaddingRight());
		View bar = documents.findViewById(R.id.button_linear);
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.performClick();
		Backup.arrives(r, "Work/report.pdf");
		Backup.arrives(s, "Work/plan.txt");
		assertEquals(false, new File(Backup.upload, "Work/photo.jpg").exists());
	}

	/** The 图片 tab: a tap on a folder's row opens it; two of its photos, picked one by one, arrive. */
	@Test
	public void imagesTabUploadsSinglePhotosOfAnOpenedFolder() throws Exception {
		File a = Backup.phoneFile("Pics/a.jpg", 20000);
		File b = Backup.phoneFile("Pics/b.png", 3000);
		Backup.phoneFile("Pics/c.jpg", 100);
		UploadManagerActivity upload = Robolectric.buildActivity(UploadManagerActivity.class).setup().get();
		LocalActivityManager pages = ReflectionHelpers.getField(upload, "activityManager");
		Activity images = pages.getActivity("A");
		final ExpandableListView list = (ExpandableListView) images.findViewById(R.id.foleListview);
		Backup.waitFor(() -> list.getChildCount() == 1);
		tapTop(list);
		Backup.waitFor(() -> list.getChildCount() == 4);
		list.getChildAt(1).findViewById(R.id.linear_choose).performClick();
		list.getChildAt(2).findViewById(R.id.linear_choose).performClick();
		images.findViewById(R.id.button_linear).performClick();
		Backup.arrives(a, "Pics/a.jpg");
		Backup.arrives(b, "Pics/b.png");
		assertEquals(false, new File(Backup.upload, "Pics/c.jpg").exists());
	}

	/** The Other tab backs up a folder (33): its path goes below the storage root, the FTP server's root. */
	@Test
	public void otherTabBacksUpAFolderByItsPathBelowTheStorageRoot() throws Exception {
		File a = Backup.phoneFile("Music/a.mp3", 33000);
		File b = Backup.phoneFile("Music/live/b.mp3", 12000);
		UploadManagerActivity upload = Robolectric.buildActivity(UploadManagerActivity.class).setup().get();
		upload.findViewById(R.id.text5).performClick();
		LocalActivityManager pages = ReflectionHelpers.getField(upload, "activityManager");
		ListView rows = (ListView) pages.getActivity("E").findViewById(R.id.sdcard_listview);
		DeviceState.row(rows, "Music").findViewById(R.id.linear).performClick();
		Backup.arrives(a, "Music/a.mp3");
		Backup.arrives(b, "Music/live/b.mp3");
		Backup.waitFor(() -> UploadService.uploadQueue.isEmpty());
	}
}
