package com.solmerix.wifi.pcfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.download.LoadFileActivity;
import com.solmerix.wifi.activity.file.FileManagerActivity;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.FindFolderRsp;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pc.PcCompanion;

/** Jobs 1 and 2: the PC's disks and desktop, then its folders, in and out. */
@RunWith(RobolectricTestRunner.class)
public class PcBrowseTest {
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

	private static String text(ListView list, String name, int id) throws Exception {
		return ((TextView) DeviceState.row(list, name).findViewById(id)).getText().toString();
	}

	/** A finger put on the middle of the row's view id and lifted, as the screen hands it on. */
	private static void touch(ListView list, String name, int id) throws Exception {
		View v = DeviceState.row(list, name).findViewById(id);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f,
					at[1] + v.getHeight() / 2f, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void thePcTabListsTheDisksAndTheDesktopAndOpensADisk() throws Exception {
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		LocalActivityManager pages = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "pcFragment"), "manager");
		PCDiskManagerActivity disks = (PCDiskManagerActivity) pages.getActivity("A");
		ListView list = disks.findViewById(R.id.files_listview);
		assertEquals("系统盘", text(list, "C:", R.id.desc));
		assertEquals("本地磁盘", text(list, "D:", R.id.desc));
		assertEquals(4, list.getAdapter().getCount()); // the header row, C:, D:, the desktop
		assertEquals("我的桌面", ((FileItem2) list.getAdapter().getItem(3)).getFile().getDesc());
		DeviceState.tap(list, "C:");
		FileManagerActivity c = DeviceState.next(disks, FileManagerActivity.class);
		DeviceState.row(c.findViewById(R.id.files_listview), "docs");
	}

	@Test
	public void goesIntoAFolderAndBackUp() throws Exception {
		FileManagerActivity browser = Robolectric.buildActivity(FileManagerActivity.class,
				new Intent().putExtra("diskName", "C:\\")).setup().get();
		ListView list = browser.findViewById(R.id.files_listview);
		DeviceState.tap(list, "docs");
		DeviceState.row(list, "readme.txt");
		assertEquals("docs", ((TextView) ((android.widget.LinearLayout) browser.findViewById(R.id.path_text_linear))
				.getChildAt(1)).getText().toString());
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		DeviceState.row(list, "pics");
		// A late reply for another folder is dropped.
		browser.onObjectResult(1001, PcCompanion.vo(FindFolderRsp.class, "pathName", "C:\\docs", "fileList",
				new ArrayList<MyFile>()));
		ShadowLooper.idleMainLooper();
		assertTrue(list.getAdapter().getCount() > 3);
	}

	@Test
	public void aPhoneNotLoggedInIsToldAndTheBrowserCloses() throws Exception {
		for (PcCompanion.Session s : PcFiles.pc.sessions) {
			s.loggedIn = false;
		}
		FileManagerActivity browser = Robolectric.buildActivity(FileManagerActivity.class,
				new Intent().putExtra("diskName", "C:\\")).setup().get();
		DeviceState.await(() -> browser.isFinishing());
		assertEquals("需要身份验证", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFingerOnARowGoesIntoTheFolderOrOpensTheFileAndInPickModeOnItsBoxFilesIt() throws Exception {
		new File(PcFiles.pcDir, "C/pics/2024").mkdirs();
		FileManagerActivity browser = Robolectric.buildActivity(FileManagerActivity.class,
				new Intent().putExtra("diskName", "C:\\")).setup().get();
		ListView list = browser.findViewById(R.id.files_listview);
		touch(list, "docs", R.id.textview);
		touch(list, "readme.txt", R.id.textview);
		assertEquals(LoadFileActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
		PCDiskManagerActivity.addOrDownloadMode = 2; // picking image folders
		ListView pick = Robolectric.buildActivity(FileManagerActivity.class, new Intent().putExtra("diskName", "C:\\"))
				.setup().get().findViewById(R.id.files_listview);
		touch(pick, "pics", R.id.textview);
		touch(pick, "2024", R.id.is_ch);
		DeviceState.await(() -> "已添加".equals(ShadowToast.getTextOfLatestToast()));
	}
}
