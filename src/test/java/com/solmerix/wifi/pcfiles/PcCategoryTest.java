package com.solmerix.wifi.pcfiles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.file.FileManagerActivity;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.activity.file.pcfiletype.ImageActivity;
import com.solmerix.wifi.activity.file.pcfiletype.VideoActivity;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.testing.DeviceState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4: PC folders filed under the category pages ("我的图片" ...), one bit a category on the PC. */
@RunWith(RobolectricTestRunner.class)
public class PcCategoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		PcFiles.start(tmp);
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	private static void toast(String text) throws Exception {
		DeviceState.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** A category page (cyTypestat 1 images, 2 videos) as the PC tab shows it and reloads it. */
	private static <T extends Activity> T page(Class<T> c, int type) {
		return Robolectric.buildActivity(c, new Intent().putExtra("cyTypestat", type).putExtra("manager_view", true))
				.setup().get();
	}

	private static FileManagerActivity browse(String folder) {
		return Robolectric.buildActivity(FileManagerActivity.class, new Intent().putExtra("diskName", folder)).setup().get();
	}

	private static int status(ListView list, String name) throws Exception {
		View row = DeviceState.row(list, name); // first: the list has its adapter once the PC answered
		return ((FileItem2) list.getAdapter().getItem(list.getPositionForView(row))).getStatus();
	}

	@Test
	public void addsAFolderToMyPicturesSeesItListedThenRemovesIt() throws Exception {
		ImageActivity images = page(ImageActivity.class, 1);
		images.findViewById(R.id.add_linear).performClick();
		PCDiskManagerActivity disks = DeviceState.next(images, PCDiskManagerActivity.class);
		DeviceState.tap(disks.findViewById(R.id.files_listview), "C:");
		FileManagerActivity picker = DeviceState.next(disks, FileManagerActivity.class);
		DeviceState.row(picker.findViewById(R.id.files_listview), "pics").findViewById(R.id.linear).performClick();
		toast("已添加");
		images.refreshList();
		ListView list = images.findViewById(R.id.files_listview);
		DeviceState.row(list, "pics").findViewById(R.id.share_item).performClick();
		toast("已取消");
		DeviceState.await(() -> list.getAdapter().getCount() == 1); // the header row only
	}

	@Test
	public void eachCategoryKeepsItsOwnBit() throws Exception {
		FileManagerActivity browser = browse("C:\\");
		ListView files = browser.findViewById(R.id.files_listview);
		int[] menu = { R.id.layout_image_folder, R.id.layout_image_folder, R.id.layout_video_folder };
		String[] told = { "已添加", "已经存在，无需再次添加", "已添加" };
		for (int i = 0; i < 3; i++) {
			DeviceState.row(files, "pics").findViewById(R.id.share_item).performClick(); // "更多"
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(menu[i])
					.performClick();
			toast(told[i]);
		}
		PCDiskManagerActivity.addOrDownloadMode = 2; // picking image folders
		ListView pick = browse("C:\\").findViewById(R.id.files_listview);
		assertEquals(-1, status(pick, "pics"));
		assertEquals(0, status(pick, "docs"));
		PCDiskManagerActivity.addOrDownloadMode = 4; // picking music folders
		assertEquals(0, status(browse("C:\\").findViewById(R.id.files_listview), "pics"));
		PCDiskManagerActivity.addOrDownloadMode = 0;

		ImageActivity images = page(ImageActivity.class, 1);
		images.refreshList();
		DeviceState.row(images.findViewById(R.id.files_listview), "pics").findViewById(R.id.share_item).performClick();
		toast("已取消");
		VideoActivity videos = page(VideoActivity.class, 2);
		videos.refreshList();
		DeviceState.row(videos.findViewById(R.id.files_listview), "pics"); // still a video folder
	}
}
