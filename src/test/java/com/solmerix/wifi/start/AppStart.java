package com.solmerix.wifi.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmerix.wifi.MainActivity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does what Android does when the user taps the app's icon, with Robolectric as the host.
 * Robolectric creates the Application, with the phone's state (Wi-Fi on 127.0.0.1, storage in
 * target/phone) set first by the hook testing.Phone; the start runs the PC companion stand-in
 * in-process on target/start/pc (or -Dpc.dir; -Dpc.pin, -Dpc.auth, -Dpc.approve), starts the launcher
 * activity MainActivity, follows the activities it starts, prints the texts of each screen that
 * shows and saves a screenshot of it under target/start/.
 * First start: the guide pages, then "open" leads to the login screen, which searches the LAN.
 * Then the app is started again: it goes straight to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
	private static final File OUT = new File("target/start");

	@After
	public void tearDown() {
		DeviceState.stopPc();
	}

	@Test
	public void start() throws Exception {
		DeviceState.setUp();
		File pcDir = new File(System.getProperty("pc.dir", new File(OUT, "pc").getPath())).getAbsoluteFile();
		for (String disk : new String[] {"C", "D", "Desktop"}) {
			new File(pcDir, disk).mkdirs();
		}
		DeviceState.startPc(pcDir, "--pin=" + System.getProperty("pc.pin", "123456"),
				"--auth=" + System.getProperty("pc.auth", "AUTH1"), "--approve=" + System.getProperty("pc.approve", "yes"));

		System.out.println("== first start ==");
		Activity guide = Robolectric.buildActivity(MainActivity.class).setup().get();
		show(guide, "guide");
		ViewPager pager = (ViewPager) guide.findViewById(R.id.contentPager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		DeviceState.waitFor(() -> guide.findViewById(R.id.open).getVisibility() == View.VISIBLE, 2000);
		guide.findViewById(R.id.open).performClick();
		Activity login = follow(guide);
		DeviceState.waitFor(() -> !BaseActivity.tasks.isEmpty(), 4000);
		show(login, "login");

		System.out.println("== second start ==");
		login.finish();
		Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		show(follow(again), "login-again");
	}

	/** Builds the activity that from started, as Android would. */
	private static Activity follow(Activity from) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(classOf(next), next).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Prints the screen's visible texts and saves target/start/<name>.png. */
	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		System.out.println("-- " + activity.getClass().getSimpleName() + " --");
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		OUT.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(screenshot: " + new File(OUT, name + ".png") + ")");
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
