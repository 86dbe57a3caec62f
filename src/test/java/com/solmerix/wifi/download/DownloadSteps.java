package com.solmerix.wifi.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.testing.DeviceState;
import com.solmerix.wifi.util.PrefStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import pc.PcCompanion;

/** Steps the download tests share: the service, Android's delivery of service intents, the files. */
final class DownloadSteps {
	final Application app = RuntimeEnvironment.getApplication();
	final File phone, pcDir;
	final PcCompanion pc;
	final ServiceController<DownloadService> service;
	private int startId;
	/** What killed one of the app's threads (on a phone, the app). */
	private static final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();

	/** Logs the phone in to the stand-in PC "PC-7", creates the service and hands it what the log-in asked of it. */
	DownloadSteps(TemporaryFolder tmp) throws Exception {
		phone = DeviceState.setUp();
		pcDir = tmp.newFolder("pc");
		pc = DeviceState.logIn(pcDir, "--name=PC", "--id=7");
		service = Robolectric.buildService(DownloadService.class).create();
		deliver();
		crashes.clear();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
	}

	/** Where the app keeps a file downloaded from PC-7. */
	File downloaded(String path) {
		return new File(phone, "solmerix/PC-7/download/" + path);
	}

	/** Ends the test's state; fails when a thread of the app died. */
	static void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(null);
		DeviceState.reset();
		assertEquals("threads that died", "[]", crashes.toString());
	}

	/** Hands the intents the app sent to DownloadService on to it, as Android does. */
	void deliver() {
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(DownloadService.class.getName())) {
				service.withIntent(i).startCommand(0, ++startId);
			}
		}
	}

	/** The queue saved for the user "7" as the app leaves it, taken up again as after a log-in. */
	void restore(DownloadTask... tasks) {
		PrefStore.saveCommList(app, new ArrayList<DownloadTask>(Arrays.asList(tasks)), "7");
		service.withIntent(new Intent().putExtra("isRefreshDownload", 1)).startCommand(0, ++startId);
	}

	static File write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** A queued file task as FileManagerActivity builds it, for a file C:\<dir>\<name> of the stand-in. */
	DownloadTask task(String dir, String name, String category, long size, int state) {
		DownloadTask t = new DownloadTask();
		t.setServerUrl("http://127.0.0.1:" + pc.port() + "/");
		t.setRemotePath(dir);
		t.setFileName(name);
		t.setSavePath(pc.name() + "/download/" + category);
		t.setOwner(pc.name().substring(pc.name().lastIndexOf("-") + 1));
		t.setSize(size);
		t.setState(state);
		return t;
	}

	/** The first shown view under root with this id whose text (if any) is text, or null. */
	static View find(View root, int id, String text) {
		if (root.getId() == id && root.isShown() && (text == null
				|| root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), id, text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
