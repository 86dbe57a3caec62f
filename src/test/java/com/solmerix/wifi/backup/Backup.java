package com.solmerix.wifi.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.solmerix.wifi.LoginActivity;
import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.service.FTPServerService;
import com.solmerix.wifi.service.FileTransferService;
import com.solmerix.wifi.service.UploadService;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import pc.PcCompanion;

/** The backup jobs' fixture: a phone logged in (LoginActivity, PC approval) to the stand-in PC, whose FTP server runs. */
final class Backup {
	static PcCompanion pc;
	static File phone, pcDir, upload;

	static void start(TemporaryFolder tmp) throws Exception {
		// Robolectric's package manager lacks the SDK-sandbox call that LocalActivityManager's pages reach.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		CommandManager.disconnect();
		BaseActivity.clearTasks();
		UploadService.uploadQueue.clear();
		FileTransferService.fileQueue.clear();
		AppContext.baseTaskCount = 0;
		phone = DeviceState.setUp(tmp.newFolder("phone"));
		pcDir = tmp.newFolder("pc");
		upload = new File(pcDir, "upload");
		pc = DeviceState.startPc(pcDir, "--auth=POPUP", "--approve=yes");
		FTPServerService.port = 0;
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		final ListView list = (ListView) login.findViewById(R.id.devices_listview);
		waitFor(() -> list.getChildCount() == 1);
		shadowOf(list).performItemClick(0);
		waitFor(() -> {
			Intent next = shadowOf(login).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(Main_Activity.class.getName());
		});
		DeviceState.runServices();
		assertTrue(FTPServerService.isServiceRunning());
	}

	static void stop() throws Exception {
		DeviceState.stopServices();
		CommandManager.disconnect();
		DeviceState.stopPc();
		BaseActivity.clearTasks();
	}

	/** A phone file of n random bytes. */
	static File phoneFile(String path, int n) throws Exception {
		byte[] data = new byte[n];
		new Random(path.hashCode()).nextBytes(data);
		File f = new File(phone, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		return f;
	}

	/** Runs the services and the main looper until condition holds (15 s at most). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		assertTrue("timed out", DeviceState.waitFor(() -> {
			DeviceState.runServices();
			return condition.call();
		}, 15000));
	}

	/** Waits until the PC holds a byte-for-byte copy of the phone file under its upload folder at path. */
	static void arrives(File phoneFile, String path) throws Exception {
		final File copy = new File(upload, path);
		final byte[] want = Files.readAllBytes(phoneFile.toPath());
		waitFor(() -> copy.isFile() && Arrays.equals(want, Files.readAllBytes(copy.toPath())));
	}

	/** The row of the list whose R.id.textview shows name, once it is there. */
	static View row(final ListView list, final String name) throws Exception {
		final View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = (TextView) list.getChildAt(i).findViewById(R.id.textview);
				if (t != null && name.equals(t.getText().toString())) {
					found[0] = list.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}
}
