package com.solmerix.wifi.pcfiles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.Device;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.vo.PopupAuthRsp;
import com.solmerix.wifi.testing.DeviceState;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pc.PcCompanion;

/** The PC tab's fixture: a phone logged in to the stand-in PC "PC-7", whose folder holds disks C, D and a desktop. */
final class PcFiles {
	static PcCompanion pc;
	static File phone, pcDir;

	static void start(TemporaryFolder tmp) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CommandManager.disconnect();
		phone = DeviceState.setUp(tmp.newFolder("phone"));
		pcDir = tmp.newFolder("pc");
		write("C/docs/readme.txt", "hello from the PC".getBytes("UTF-8"));
		write("C/music/song.mp3", new byte[3000]);
		new File(pcDir, "C/pics").mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(pcDir, "C/pics/a b.png"));
		new File(pcDir, "D").mkdirs();
		write("Desktop/note.txt", "desk".getBytes("UTF-8"));
		pc = DeviceState.startPc(pcDir, "--name=PC", "--id=7");
		// The phone logs in (39 approval) and keeps the PC as LoginActivity leaves it.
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

	static void stop() {
		CommandManager.disconnect();
		DeviceState.stopPc();
		BaseActivity.clearTasks();
		AppContext.storage = null;
	}

	static File write(String path, byte[] data) throws Exception {
		File f = new File(pcDir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		return f;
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

	/** Starts the screen the activity asked for last (it must be of type c). */
	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The row of the list whose R.id.textview shows name, once it is there. */
	static View row(ListView list, String name) throws Exception {
		final View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = list.getChildAt(i).findViewById(R.id.textview);
				if (t != null && name.equals(t.getText().toString())) {
					found[0] = list.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Taps the row showing name, as the list's item click. */
	static void tap(ListView list, String name) throws Exception {
		View row = row(list, name);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}
}
