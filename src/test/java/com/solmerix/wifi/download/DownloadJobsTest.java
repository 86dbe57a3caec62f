package com.solmerix.wifi.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.file.FileManagerActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.Device;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.vo.PopupAuthRsp;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import pc.PcCompanion;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Application app;
	private File phone;
	private File pcDir;
	private PcCompanion pc;
	private ServiceController<DownloadService> service;
	private int startId;

	@Before
	public void setUp() throws Exception {
		System.out.println("DBG setup " + System.currentTimeMillis() % 100000);
		app = RuntimeEnvironment.getApplication();
		CommandManager.disconnect();
		phone = DeviceState.setUp(tmp.newFolder("phone"));
		pcDir = tmp.newFolder("pc");
		pc = DeviceState.startPc(pcDir, "--name=PC", "--id=7");
		logIn();
		DownloadService.downloadTasks.clear();
		service = Robolectric.buildService(DownloadService.class).create();
		System.out.println("DBG setup done " + System.currentTimeMillis() % 100000);
	}

	@After
	public void tearDown() {
		CommandManager.disconnect();
		DeviceState.stopPc();
		BaseActivity.clearTasks();
		AppContext.storage = null;
		DownloadService.downloadTasks.clear();
	}

	/** The phone logs in to the stand-in (39 approval), as LoginActivity leaves it. */
	private void logIn() throws Exception {
		Device d = new Device();
		d.setHost("127.0.0.1");
		d.setPort(pc.port());
		d.setDeviceName(pc.name());
		BaseActivity.clearTasks();
		BaseActivity.tasks.add(d);
		BaseActivity.taskIndex = 0;
		CommandManager.getInstance().setContext(app);
		assertEquals(0, CommandManager.connect("127.0.0.1", pc.port()));
		final Object[] rsp = new Object[1];
		CommandManager.getInstance().popupAuth("pc", (what, o) -> rsp[0] = o, app);
		waitFor(() -> rsp[0] != null);
		d.setHttpTicket(((PopupAuthRsp) rsp[0]).getHttpTicket());
		AppContext.storage = d;
	}

	/** Hands the intents the app sent to DownloadService on to it, as Android does. */
	private void deliver() {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(DownloadService.class.getName())) {
				service.withIntent(i).startCommand(0, ++startId);
			}
		}
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 15000; !condition.call();) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private File pcFile(String path, String text) throws Exception {
		File f = new File(pcDir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	private File downloaded(String path) {
		return new File(phone, "solmerix/PC-7/download/" + path);
	}

	/** The row of the list whose R.id.textview shows name, or null. */
	private static View row(ListView list, String name) {
		System.out.println("DBG row " + System.currentTimeMillis() % 100000);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.textview);
			if (t != null && name.equals(t.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void downloadsAPcFileFromTheFolderBrowser() throws Exception {
		pcFile("C/docs/report.txt", "quarterly report");
		FileManagerActivity browser = Robolectric.buildActivity(FileManagerActivity.class,
				new Intent(app, FileManagerActivity.class).putExtra("diskName", "C:\\docs")).setup().get();
		ListView list = browser.findViewById(R.id.files_listview);
		System.out.println("DBG started " + System.currentTimeMillis() % 100000);
		try { waitFor(() -> { System.out.println("DBG t=" + System.currentTimeMillis() % 100000 + " n=" + list.getChildCount() + " a=" + (list.getAdapter()==null?-1:list.getAdapter().getCount())); return row(list, "report.txt") != null; }); } finally {
			System.out.println("DBG adapter=" + list.getAdapter() + " count=" + (list.getAdapter()==null?-1:list.getAdapter().getCount()) + " children=" + list.getChildCount() + " shown=" + list.isShown() + " w=" + list.getWidth());
			for (int i = 0; i < list.getChildCount(); i++) { View c = list.getChildAt(i).findViewById(R.id.textview); System.out.println("DBG child " + i + " " + c + " " + (c instanceof TextView ? ((TextView) c).getText() : "")); }
		}
		row(list, "report.txt").findViewById(R.id.delete_item).performClick();
		deliver();
		waitFor(() -> DownloadService.downloadTasks.isEmpty() && downloaded("Document/report.txt").exists());
		System.out.println("DBG done " + System.currentTimeMillis() % 100000);
		assertEquals("quarterly report", new String(Files.readAllBytes(downloaded("Document/report.txt").toPath()), "UTF-8"));
	}
}
