package com.solmerix.wifi.download;

import static com.solmerix.wifi.download.DownloadSteps.find;
import static com.solmerix.wifi.download.DownloadSteps.read;
import static com.solmerix.wifi.download.DownloadSteps.write;
import static com.solmerix.wifi.testing.DeviceState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.download.LoadFileActivity;
import com.solmerix.wifi.activity.download.NetViewPagerActivity;
import com.solmerix.wifi.activity.file.DownloadManagerActivity;
import com.solmerix.wifi.activity.file.FileManagerActivity;
import com.solmerix.wifi.activity.file.pcfiletype.DocumentActivity;
import com.solmerix.wifi.activity.photoview.ViewPagerSdCardActivity;
import com.solmerix.wifi.adapter.DownloadListAdapter;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.util.PrefStore;

import java.io.File;
import java.time.Duration;
import java.util.function.Function;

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

import pc.PcCompanion;

/** The download jobs, logged in to the PC companion stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private DownloadSteps steps;

	@Before
	public void setUp() throws Exception {
		steps = new DownloadSteps(tmp);
	}

	@After
	public void tearDown() {
		DownloadSteps.tearDown();
	}

	/** The transfer tasks' download list (page A of NetViewPagerActivity). */
	private static ListView downloadList(View root) {
		if (root instanceof ListView && ((ListView) root).getAdapter() instanceof DownloadListAdapter) {
			return (ListView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView l = downloadList(((ViewGroup) root).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	@Test
	public void downloadsAPcFileFromTheFolderBrowser() throws Exception {
		write(new File(steps.pcDir, "C/docs/report.txt"), "quarterly report");
		FileManagerActivity browser = Robolectric.buildActivity(FileManagerActivity.class,
				new Intent(steps.app, FileManagerActivity.class).putExtra("diskName", "C:\\docs")).setup().get();
		View root = browser.getWindow().getDecorView();
		await(() -> find(root, R.id.textview, "report.txt") != null);
		((View) find(root, R.id.textview, "report.txt").getParent().getParent()).findViewById(R.id.linear).performClick();
		await(() -> find(root, R.id.delete_item, null) != null);
		find(root, R.id.delete_item, null).performClick();
		steps.deliver();
		await(() -> DownloadService.downloadTasks.isEmpty() && steps.downloaded("Document/report.txt").exists());
		assertEquals("quarterly report", read(steps.downloaded("Document/report.txt")));

		// the row leaves "下载中": a second 下载 asks whether to download the existing copy again
		((View) find(root, R.id.textview, "report.txt").getParent().getParent()).findViewById(R.id.linear).performClick();
		await(() -> find(root, R.id.txt_2, "下载") != null);
		find(root, R.id.delete_item, null).performClick();
		assertEquals(steps.app.getString(R.string.fileexist),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_desc)).getText().toString());
	}

	@Test
	public void aFolderFromTheFolderBrowserIsQueuedWithItsFileCount() throws Exception {
		write(new File(steps.pcDir, "C/docs/photos/a.jpg"), "A");
		write(new File(steps.pcDir, "C/docs/photos/b.jpg"), "B");
		write(new File(steps.pcDir, "C/docs/photos/notes/c.txt"), "C");
		new File(steps.pcDir, "C/docs/empty").mkdirs();
		FileManagerActivity browser = Robolectric.buildActivity(FileManagerActivity.class,
				new Intent(steps.app, FileManagerActivity.class).putExtra("diskName", "C:\\docs")).setup().get();
		View root = browser.getWindow().getDecorView();
		Function<String, View> row = name -> (View) find(root, R.id.textview, name).getParent().getParent().getParent();
		for (String folder : new String[] { "photos", "empty" }) {
			await(() -> find(root, R.id.textview, folder) != null);
			row.apply(folder).findViewById(R.id.linear).performClick();
			// the row's buttons show, also after the PC's count for the other folder came in
			await(() -> row.apply(folder).findViewById(R.id.delete_item).getWidth() > 0);
			synchronized (browser) { // the PC's answer waits until the screen has laid out the tap
				row.apply(folder).findViewById(R.id.delete_item).performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
			if (folder.equals("photos")) {
				await(() -> shadowOf(steps.app).peekNextStartedService() != null);
				synchronized (browser) { // the PC's answer is handled in full
					assertEquals(3, ((DownloadTask) shadowOf(steps.app).peekNextStartedService()
							.getSerializableExtra("download")).getTotalSize());
				}
				steps.deliver();
			}
		}
		await(() -> steps.app.getString(R.string.download_empty_floader).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(steps.app).peekNextStartedService());
		await(() -> DownloadService.downloadTasks.isEmpty());
		assertEquals("A", read(steps.downloaded("Directory/photos/a.jpg")));
		assertEquals("B", read(steps.downloaded("Directory/photos/b.jpg")));
		assertEquals("C", read(steps.downloaded("Directory/photos/notes/c.txt")));
	}

	@Test
	public void transferTasksStartOneAndDeleteTheChosenOne() throws Exception {
		write(new File(steps.pcDir, "C/docs/a.txt"), "first");
		write(new File(steps.pcDir, "C/docs/b.txt"), "second");
		write(new File(steps.pcDir, "C/docs/c.txt"), "third");
		steps.restore(steps.task("C:\\docs", "a.txt", "Document", 5, 3), steps.task("C:\\docs", "b.txt", "Document", 6, 3),
				steps.task("C:\\docs", "c.txt", "Document", 5, 3));
		assertEquals(3, DownloadService.downloadTasks.size());

		NetViewPagerActivity screen = Robolectric.buildActivity(NetViewPagerActivity.class).setup().get();
		steps.deliver();
		ListView list = downloadList(screen.getWindow().getDecorView());
		await(() -> list.getChildCount() == 3);
		// start the second task from its row
		list.getChildAt(1).findViewById(R.id.down_stat).performClick();
		steps.deliver();
		await(() -> steps.downloaded("Document/b.txt").exists() && list.getChildCount() == 2);
		assertEquals("second", read(steps.downloaded("Document/b.txt")));

		// choose the row of c.txt, delete it after the prompt: a.txt stays, also in the saved queue
		list.performItemClick(list.getChildAt(1), 1, 1);
		await(() -> list.getChildAt(1).findViewById(R.id.delect).isShown());
		list.getChildAt(1).findViewById(R.id.delect).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
		steps.deliver();
		await(() -> list.getChildCount() == 1);
		assertEquals("a.txt", DownloadService.downloadTasks.get(0).getFileName());
		assertEquals("a.txt", PrefStore.loadCommList(steps.app, "7").get(0).getFileName());
		assertEquals(1, PrefStore.loadCommList(steps.app, "7").size());
	}

	@Test
	public void downloadsAFolderOfThreeFilesFromTheCommonFolders() throws Exception {
		write(new File(steps.pcDir, "C/photos/a.jpg"), "A");
		write(new File(steps.pcDir, "C/photos/b.jpg"), "B");
		write(new File(steps.pcDir, "C/photos/notes/c.txt"), "C");
		final Object[] added = new Object[1];
		CommandManager.getInstance().addFolderClassify("C:\\photos", 0, (what, o) -> added[0] = o);
		await(() -> added[0] != null);
		DocumentActivity screen = Robolectric.buildActivity(DocumentActivity.class, new Intent(steps.app,
				DocumentActivity.class).putExtra("cyTypestat", 0).putExtra("manager_view", true)).setup().get();
		screen.reloadList();
		View root = screen.getWindow().getDecorView();
		await(() -> find(root, R.id.textview, "photos") != null);
		((View) find(root, R.id.textview, "photos").getParent().getParent()).findViewById(R.id.linear).performClick();
		await(() -> find(root, R.id.delete_item, null) != null);
		find(root, R.id.delete_item, null).performClick();
		await(() -> shadowOf(steps.app).peekNextStartedService() != null);
		steps.deliver();
		await(() -> DownloadService.downloadTasks.isEmpty());
		assertEquals("A", read(steps.downloaded("Directory/photos/a.jpg")));
		assertEquals("B", read(steps.downloaded("Directory/photos/b.jpg")));
		assertEquals("C", read(steps.downloaded("Directory/photos/notes/c.txt")));
	}

	@Test
	public void queueResumesAfterLogIn() throws Exception {
		write(new File(steps.pcDir, "C/docs/a.txt"), "first");
		DownloadTask folder = steps.task("C:", "docs", "Directory", 1, 2);
		folder.markAsDirectory();
		// a.txt was downloading when the app stopped, b.txt was waiting
		steps.restore(steps.task("C:\\docs", "a.txt", "Document", 5, 1), steps.task("C:\\docs", "b.txt", "Document", 6, 2), folder);
		await(() -> PrefStore.loadCommList(steps.app, "7").size() == 1);
		assertEquals("first", read(steps.downloaded("Document/a.txt")));
		assertEquals("b.txt", DownloadService.downloadTasks.get(0).getFileName());
		assertEquals(3, DownloadService.downloadTasks.get(0).getState());
		assertEquals(1, DownloadService.downloadTasks.size());

		// leaving the app: downloads are told to stop, the PC is forgotten, the service ends
		steps.service.withIntent(new Intent().putExtra("stopDOWNLOADInt", 1)).startCommand(0, 1000);
		assertTrue(steps.service.get().downloader.stopped);
		AppContext.storage = null;
		steps.service.destroy();
		assertEquals("b.txt", PrefStore.loadCommList(steps.app, "7").get(0).getFileName());
	}

	@Test
	public void downloadedFilesTabsListOpenAndDelete() throws Exception {
		write(steps.downloaded("Image/a.jpg"), "A");
		write(steps.downloaded("Directory/photos/b.jpg"), "B");
		write(steps.downloaded("Document/d.txt"), "D");
		write(steps.downloaded("Video/v.mp4"), "V");
		DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		LocalActivityManager tabs = ReflectionHelpers.getField(screen, "localActivityManager");
		View images = tabs.getActivity("A").getWindow().getDecorView();
		await(() -> find(images, R.id.example_text_view, "b.jpg") != null);
		assertEquals("一周内 (2)", ((TextView) find(images, R.id.header_text, null)).getText().toString());
		screen.findViewById(R.id.text2).performClick();
		await(() -> find(tabs.getActivity("B").getWindow().getDecorView(), R.id.example_text_view, "v.mp4") != null);
		screen.findViewById(R.id.text5).performClick();
		await(() -> find(tabs.getActivity("E").getWindow().getDecorView(), R.id.l_empty_list, null) != null);
		screen.findViewById(R.id.text1).performClick();

		// an image opens in the SD-card photo viewer, among the downloaded images
		ExpandableListView list = images.findViewById(R.id.foleListview);
		View row = (View) find(images, R.id.example_text_view, "b.jpg").getParent().getParent().getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent viewer = shadowOf(steps.app).getNextStartedActivity();
		assertEquals(ViewPagerSdCardActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(2, viewer.getStringArrayListExtra("pc_photo_path").size());
		assertEquals("file:///" + steps.downloaded("Directory/photos/b.jpg"),
				viewer.getStringArrayListExtra("pc_photo_path").get(viewer.getIntExtra("CurrentPageIndex", -1)));
		Activity photos = Robolectric.buildActivity(ViewPagerSdCardActivity.class, viewer).setup().get();
		assertEquals("b.jpg", ((TextView) photos.findViewById(R.id.file_name)).getText().toString());
		await(() -> find(photos.getWindow().getDecorView(), R.id.loading, null) == null);

		// a chosen document is deleted after the prompt
		screen.findViewById(R.id.text4).performClick();
		View docs = tabs.getActivity("D").getWindow().getDecorView();
		await(() -> find(docs, R.id.example_text_view, "d.txt") != null);
		((View) find(docs, R.id.example_text_view, "d.txt").getParent().getParent()).findViewById(R.id.linear_choose).performClick();
		find(docs, R.id.button_linear, null).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
		await(() -> find(docs, R.id.l_empty_list, null) != null);
		assertFalse(steps.downloaded("Document/d.txt").exists());
	}

	@Test
	public void opensAPcFileThroughATemporaryCopy() throws Exception {
		write(new File(steps.pcDir, "C/docs/my notes.txt"), "to do");
		FileItem2 item = new FileItem2();
		item.setFile(PcCompanion.vo(MyFile.class, "name", "my notes.txt"));
		item.setPath("C:\\docs");
		item.setExtension(".txt");
		LoadFileActivity screen = Robolectric.buildActivity(LoadFileActivity.class,
				new Intent(steps.app, LoadFileActivity.class).putExtra("pcfile", item)).setup().get();
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertEquals("to do", read(new File(view.getData().getPath())));
	}
}
