package com.solmerix.wifi.pccontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import pc.PcCompanion;

/** The control tab's fixture: a phone logged in (39 approval) to the stand-in PC, which prints what it is asked. */
final class Control {
	static PcCompanion pc;

	static void start(TemporaryFolder tmp, String... options) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CommandManager.disconnect();
		DeviceState.setUp(tmp.newFolder("phone"));
		File pcDir = tmp.newFolder("pc");
		new File(pcDir, "C/talks").mkdirs();
		new File(pcDir, "C/talks/plan.pptx").createNewFile();
		new File(pcDir, "C/talks/notes.txt").createNewFile();
		pc = DeviceState.startPc(pcDir, options);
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

	/** Waits until the stand-in printed a line containing text. */
	static void printed(String text) throws Exception {
		waitFor(() -> pc.printed.stream().anyMatch(l -> l.contains(text)));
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

	/** Taps the list's row whose R.id.textview shows name, once it is there. */
	static void tap(ListView list, String name) throws Exception {
		final View[] row = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = list.getChildAt(i).findViewById(R.id.textview);
				if (t != null && name.equals(t.getText().toString())) {
					row[0] = list.getChildAt(i);
				}
			}
			return row[0] != null;
		});
		int position = list.getPositionForView(row[0]);
		list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
	}
}
