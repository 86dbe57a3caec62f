package com.solmerix.wifi.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmerix.wifi.LoginActivity;
import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.lan.ConnectionCallback;
import com.solmerix.wifi.net.lan.RequestSender;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.service.FTPServerService;
import com.solmerix.wifi.service.FileTransferService;
import com.solmerix.wifi.service.UploadService;
import com.solmerix.wifi.stat.StatManager;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import pc.PcCompanion;

/**
 * What a real phone knows about itself, set through Robolectric's shadows (never by the app): Wi-Fi
 * "SolmerixLAN" connected with DhcpInfo 127.0.0.1 / 255.0.0.0 (so WifiUtils.getNetworkAddress is
 * 127.255.255.255), external storage mounted in STORAGE, all set before the app starts (Phone); and
 * the PC companion stand-in started in-process on free ports, with the app's search pointed at it.
 */
public final class DeviceState {
	/** The phone's own storage. */
	public static final File STORAGE = new File("target/phone").getAbsoluteFile();
	private static PcCompanion pc;
	private static final Map<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();

	/**
	 * Ends what an earlier test left in this JVM (Robolectric keeps static state): the app's
	 * services, the stand-in, the link to it, the image loader's tasks, the chosen PC, the queues.
	 */
	public static void reset() {
		// The login screen's LAN search ends on the main thread SEARCH_TIME after it began: now, in its own test.
		if (end(ConnectionCallback.class.getName())) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		stopServices();
		CommandManager.disconnect();
		end("com.solmerix.wifi.net.client.HeartbeatThread"); // its loop would beat on the next test's link
		stopPc();
		ImageLoader.getInstance().stop(); // a late load would toast in the next test
		BaseActivity.clearTasks();
		AppContext.storage = null;
		AppContext.baseTaskCount = 0;
		DownloadService.downloadTasks.clear();
		UploadService.uploadQueue.clear();
		FileTransferService.fileQueue.clear();
		PCDiskManagerActivity.addOrDownloadMode = 0;
		ReflectionHelpers.setStaticField(StatManager.class, "instance", null); // its cached dispatch
	}

	/** Interrupts the threads running className's run() and waits until they left it; true if there were any. */
	private static boolean end(String className) {
		boolean any = false;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			long until = System.currentTimeMillis() + 5000;
			while (Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals(className))
					&& System.currentTimeMillis() < until) {
				any = true;
				t.interrupt();
				LockSupport.parkNanos(1000000);
			}
		}
		return any;
	}

	/**
	 * Sets what the phone knows before the app starts (Phone calls it, as the Application is
	 * created): Wi-Fi connected, its storage STORAGE mounted and empty, with free space, and each of
	 * cards as a removable volume beside it.
	 */
	static void phone(Context app, File... cards) {
		giveActivityThreadASystemContext(app);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007f; // 127.0.0.1, first byte lowest as Android keeps it
		dhcp.netmask = 0x000000ff; // 255.0.0.0
		shadowOf(wifi).setDhcpInfo(dhcp);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("SolmerixLAN"); // getSSID quotes it, as Android does
		shadowOf(info).setBSSID("02:00:00:00:00:02");
		shadowOf(info).setMacAddress("02:00:00:00:00:01");
		shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(info).setRssi(-50);
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"SolmerixLAN\"";
		shadowOf(info).setNetworkId(wifi.addNetwork(saved));
		shadowOf(wifi).setConnectionInfo(info);
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(network, "mTypeName", "WIFI");
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(network);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);

		ShadowEnvironment.setExternalStorageDirectory(empty(STORAGE).toPath());
		AppConstants.storageRoot = STORAGE.getPath(); // as the app's first start finds it, whatever an earlier test chose
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.addExternalDir(STORAGE.getPath());
		ShadowStatFs.registerStats(STORAGE, 1 << 20, 1 << 19, 1 << 19); // 4 GB, half of it free
		for (File card : cards) {
			ShadowEnvironment.addExternalDir(empty(card).getPath());
			ShadowEnvironment.setExternalStorageRemovable(card, true);
			ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(card, 1 << 20, 1 << 19, 1 << 19);
		}
	}

	/** dir, emptied (a new phone for each test). */
	private static File empty(File dir) {
		try (Stream<Path> files = Files.walk(dir.toPath())) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		} catch (IOException e) {
		}
		dir.mkdirs();
		return dir;
	}

	/** Readies the test after reset(), the phone being set up as the app started; returns the phone's storage. */
	public static File setUp() {
		reset();
		FTPServerService.port = 0; // the phone's FTP server on a free port
		return STORAGE;
	}

	/**
	 * LocalActivityManager's pages (Main_Activity's tabs) launch through ActivityThread, which on SDK 35
	 * asks the system context for the SDK sandbox's package: Robolectric has neither, so give it both.
	 */
	private static void giveActivityThreadASystemContext(Context app) {
		try {
			final Object real = android.app.ActivityThread.getPackageManager();
			Class<?> ipm = android.content.pm.IPackageManager.class;
			Object pm = java.lang.reflect.Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] { ipm },
					(p, m, a) -> m.getName().equals("getSdkSandboxPackageName") ? "com.android.sdksandbox" : m.invoke(real, a));
			Context system = app.createPackageContext(app.getPackageName(), 0);
			ReflectionHelpers.setField(system, "mPackageManager", ReflectionHelpers.callConstructor(
					android.app.ApplicationPackageManager.class, ClassParameter.from(system.getClass(), system),
					ClassParameter.from(ipm, pm)));
			ReflectionHelpers.setField(android.app.ActivityThread.currentActivityThread(), "mSystemContext", system);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts the PC companion stand-in on free ports, working on pcDir (options as on its command
	 * line, e.g. "--pin=123456"), and points the app's LAN search at it. A stand-in still running is
	 * stopped first.
	 */
	public static PcCompanion startPc(File pcDir, String... options) throws IOException {
		stopPc();
		List<String> args = new ArrayList<String>(Arrays.asList("--port=0", "--discovery=0", "--dir=" + pcDir));
		args.addAll(Arrays.asList(options));
		pc = new PcCompanion(args.toArray(new String[0])).start();
		RequestSender.discoveryPort = pc.discoveryPort();
		return pc;
	}

	/**
	 * Starts the stand-in on pcDir (its user approves the phone; options as for startPc) and logs in
	 * as the user does: the login screen lists the PC, a tap on it logs in and starts the main
	 * screen, which then covers the login screen. The services the app started wait for runServices.
	 */
	public static PcCompanion logIn(File pcDir, String... options) throws Exception {
		List<String> args = new ArrayList<String>(Arrays.asList("--auth=POPUP", "--approve=yes"));
		args.addAll(Arrays.asList(options));
		PcCompanion started = startPc(pcDir, args.toArray(new String[0]));
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		ListView list = login.get().findViewById(R.id.devices_listview);
		await(() -> list.getChildCount() == 1);
		shadowOf(list).performItemClick(0);
		await(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
		assertEquals(Main_Activity.class.getName(), shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());
		login.pause().stop();
		return started;
	}

	/**
	 * Does what Android does with the services the app started or stopped since the last call:
	 * creates a service at its first start, hands it each start intent, destroys a stopped one.
	 */
	@SuppressWarnings("unchecked")
	public static void runServices() throws ClassNotFoundException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (Intent i; (i = app.getNextStartedService()) != null;) {
			ServiceController<?> c = services.get(i.getComponent().getClassName());
			if (c == null) {
				c = Robolectric.buildService((Class<? extends Service>) Class.forName(i.getComponent().getClassName()), i).create();
				services.put(i.getComponent().getClassName(), c);
			}
			c.withIntent(i).startCommand(0, services.size());
		}
		for (Intent i; (i = app.getNextStoppedService()) != null;) {
			ServiceController<?> c = services.remove(i.getComponent().getClassName());
			if (c != null) {
				c.destroy();
			}
		}
	}

	/** Destroys the services the app started, as Android does when the app ends (a left one of an earlier test may fail). */
	public static void stopServices() {
		for (ServiceController<?> c : services.values()) {
			try {
				c.destroy();
			} catch (RuntimeException e) {
			}
		}
		services.clear();
	}

	/** Runs the main looper, its clock going with real time, until cond holds or ms pass; returns cond. */
	public static boolean waitFor(Callable<Boolean> cond, long ms) throws Exception {
		return poll(cond, ms, 20);
	}

	/**
	 * Runs the main looper (delayed messages too, its clock going five times as fast as real time)
	 * until cond holds; fails "timed out" after 60 s, a bound for a slow machine only.
	 */
	public static void await(Callable<Boolean> cond) throws Exception {
		if (!poll(cond, 60000, 100)) {
			throw new AssertionError("timed out");
		}
	}

	private static boolean poll(Callable<Boolean> cond, long ms, long step) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!cond.call()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
		}
		return true;
	}

	/** The row of the list whose R.id.textview shows name, once it is there. */
	public static View row(ListView list, String name) throws Exception {
		final View[] found = new View[1];
		await(() -> {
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
	public static void tap(ListView list, String name) throws Exception {
		View row = row(list, name);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Starts the screen the activity asked for last (it must be of type c). */
	public static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	public static void stopPc() {
		if (pc != null) {
			pc.stop();
			pc = null;
		}
	}
}
