package com.solmerix.wifi.download;

import static com.solmerix.wifi.download.DownloadSteps.read;
import static com.solmerix.wifi.download.DownloadSteps.write;
import static com.solmerix.wifi.testing.DeviceState.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.download.DownloadActivity;
import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.util.PrefStore;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules of DownloadService's queue that the transfer tasks rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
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

	private void queue(DownloadTask t) {
		Bundle b = new Bundle();
		b.putSerializable("download", t);
		steps.service.withIntent(new Intent().putExtras(b)).startCommand(0, 101);
	}

	@Test
	public void startAllDownloadsEveryPausedTaskAndDeleteAllEmptiesTheQueue() throws Exception {
		for (String n : new String[] { "a", "b", "c" }) {
			write(new File(steps.pcDir, "C/docs/" + n + ".txt"), n);
		}
		steps.restore(steps.task("C:\\docs", "a.txt", "Document", 1, 3), steps.task("C:\\docs", "b.txt", "Document", 1, 3),
				steps.task("C:\\docs", "c.txt", "Document", 1, 3));
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		screen.findViewById(R.id.linear_start).performClick();
		steps.deliver();
		await(() -> DownloadService.downloadTasks.isEmpty() && PrefStore.loadCommList(steps.app, "7").isEmpty());
		assertEquals("a" + "b" + "c", read(steps.downloaded("Document/a.txt")) + read(steps.downloaded("Document/b.txt"))
				+ read(steps.downloaded("Document/c.txt")));

		steps.restore(steps.task("C:\\docs", "d.txt", "Document", 1, 3), steps.task("C:\\docs", "e.txt", "Document", 1, 3));
		screen.findViewById(R.id.linear_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
		steps.deliver();
		assertEquals(0, DownloadService.downloadTasks.size());
		assertEquals(0, PrefStore.loadCommList(steps.app, "7").size());
	}

	@Test
	public void aFileWithoutExtensionIsListed() throws Exception {
		steps.restore(steps.task("C:\\docs", "README", "Other", 5, 3));
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		steps.deliver();
		ListView list = screen.findViewById(R.id.listview);
		await(() -> list.getChildCount() == 1);
		assertEquals("README", ((TextView) list.getChildAt(0).findViewById(R.id.filename)).getText().toString());
	}

	@Test
	public void aFolderThatFailsLeavesTheQueueAndTheNextTaskStillDownloads() throws Exception {
		write(new File(steps.pcDir, "C/docs/a.txt"), "first");
		DownloadTask gone = steps.task("C:", "gone", "Directory", 2, 0);
		gone.markAsDirectory();
		queue(gone);
		queue(steps.task("C:\\docs", "a.txt", "Document", 5, 0));
		await(() -> DownloadService.downloadTasks.isEmpty() && steps.downloaded("Document/a.txt").exists());
		assertEquals("first", read(steps.downloaded("Document/a.txt")));
	}

	@Test
	public void startingAnotherTaskStopsTheRunningOneAndStartsIt() throws Exception {
		try (RandomAccessFile big = new RandomAccessFile(write(new File(steps.pcDir, "C/v/big.mp4"), ""), "rw")) {
			big.setLength(64L << 20);
		}
		write(new File(steps.pcDir, "C/docs/a.txt"), "first");
		steps.restore(steps.task("C:\\v", "big.mp4", "Video", 64L << 20, 1), steps.task("C:\\docs", "a.txt", "Document", 5, 3));
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		steps.deliver();
		ListView list = screen.findViewById(R.id.listview);
		await(() -> list.getChildCount() == 2 && DownloadService.downloadTasks.get(0).getDone() > 0);
		list.getChildAt(1).findViewById(R.id.down_stat).performClick();
		steps.deliver();
		await(() -> steps.downloaded("Document/a.txt").exists() && DownloadService.downloadTasks.size() == 1);
		assertEquals(3, DownloadService.downloadTasks.get(0).getState());
		assertEquals("first", read(steps.downloaded("Document/a.txt")));
	}

	/** big.mp4 downloading, a.txt and b.txt waiting, on the transfer tasks' list. */
	private ListView bigRunningTwoWaiting() throws Exception {
		try (RandomAccessFile big = new RandomAccessFile(write(new File(steps.pcDir, "C/v/big.mp4"), ""), "rw")) {
			big.setLength(64L << 20);
		}
		write(new File(steps.pcDir, "C/docs/a.txt"), "first");
		write(new File(steps.pcDir, "C/docs/b.txt"), "second");
		steps.restore(steps.task("C:\\v", "big.mp4", "Video", 64L << 20, 1), steps.task("C:\\docs", "a.txt", "Document", 5, 1),
				steps.task("C:\\docs", "b.txt", "Document", 6, 1));
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		steps.deliver();
		ListView list = screen.findViewById(R.id.listview);
		await(() -> list.getChildCount() == 3 && DownloadService.downloadTasks.get(0).getDone() > 0);
		return list;
	}

	@Test
	public void stoppingTheRunningTaskStartsTheWaitingOnes() throws Exception {
		ListView list = bigRunningTwoWaiting();
		list.getChildAt(0).findViewById(R.id.down_stat).performClick();
		steps.deliver();
		await(() -> DownloadService.downloadTasks.size() == 1 && steps.downloaded("Document/b.txt").exists());
		assertEquals(3, DownloadService.downloadTasks.get(0).getState());
		assertEquals("first" + "second", read(steps.downloaded("Document/a.txt")) + read(steps.downloaded("Document/b.txt")));
	}

	@Test
	public void deletingTheRunningTaskStartsTheWaitingOnes() throws Exception {
		ListView list = bigRunningTwoWaiting();
		list.performItemClick(list.getChildAt(0), 0, 0);
		await(() -> list.getChildAt(0).findViewById(R.id.delect).isShown());
		list.getChildAt(0).findViewById(R.id.delect).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
		steps.deliver();
		await(() -> DownloadService.downloadTasks.isEmpty() && steps.downloaded("Document/b.txt").exists());
		assertEquals("first" + "second", read(steps.downloaded("Document/a.txt")) + read(steps.downloaded("Document/b.txt")));
	}

	@Test
	public void deletingAWaitingTaskLeavesTheOthersAsTheyWere() throws Exception {
		ListView list = bigRunningTwoWaiting();
		DownloadTask big = DownloadService.downloadTasks.get(0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		await(() -> list.getChildAt(1).findViewById(R.id.delect).isShown());
		list.getChildAt(1).findViewById(R.id.delect).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text2).performClick();
		steps.deliver();
		assertEquals("b.txt", DownloadService.downloadTasks.get(1).getFileName());
		assertEquals(2, DownloadService.downloadTasks.get(1).getState());
		long done = big.getDone();
		await(() -> big.getDone() > done + (1 << 20));
		assertEquals(1, big.getState());
		// big.mp4 stopped from its row before the stand-in goes: b.txt follows
		list.getChildAt(0).findViewById(R.id.down_stat).performClick();
		steps.deliver();
		await(() -> DownloadService.downloadTasks.size() == 1 && steps.downloaded("Document/b.txt").exists());
		assertFalse(steps.downloaded("Document/a.txt").exists());
	}
}
