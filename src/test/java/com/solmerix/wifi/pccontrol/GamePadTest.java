package com.solmerix.wifi.pccontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.pccontrol.GameControlActivity;
import com.solmerix.wifi.activity.pccontrol.GameManagerActivity;
import com.solmerix.wifi.activity.pccontrol.GameView;
import com.solmerix.wifi.model.CachedItem;
import com.solmerix.wifi.testing.DeviceState;
import com.solmerix.wifi.util.KeyTable;
import com.solmerix.wifi.util.PrefStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 5 (the key map, kept per preset) and job 6 (the pad's keys reach the PC), and the key-map rules. */
@RunWith(RobolectricTestRunner.class)
public class GamePadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Control.start(tmp);
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	private static void pick(GameManagerActivity keys, int button, int row) {
		keys.findViewById(button).performClick();
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		rows.performItemClick(null, row, row);
	}

	private static String label(GameManagerActivity keys, int id) {
		return ((TextView) keys.findViewById(id)).getText().toString();
	}

	@Test
	public void aChangedKeyIsKept() throws Exception {
		GameManagerActivity keys = Robolectric.buildActivity(GameManagerActivity.class).setup().get();
		assertEquals("Up", label(keys, R.id.text_button1));
		pick(keys, R.id.text_button1, 'Q');
		assertEquals("Q", label(keys, R.id.text_button1));
		keys = Robolectric.buildActivity(GameManagerActivity.class).setup().get();
		assertEquals("Q", label(keys, R.id.text_button1));
		assertEquals('Q', new PrefStore().loadObject(keys, "game_p1").getKeyCode1());
		keys.findViewById(R.id.pc_control_linear4).performClick();
		assertEquals("W", label(keys, R.id.text_button1)); // preset 2 keeps its own map
	}

	@Test
	public void theKeysAboveRow94AreCodes200201And255() throws Exception {
		KeyTable table = new KeyTable();
		assertEquals(98, table.keyNames.length);
		assertEquals(Integer.valueOf('A'), table.keyCodes.get(table.keyNames['A']));
		assertEquals(Integer.valueOf(201), table.keyCodes.get(table.keyNames[96]));
		GameManagerActivity keys = Robolectric.buildActivity(GameManagerActivity.class).setup().get();
		pick(keys, R.id.button_linear_5, 96);
		CachedItem saved = new PrefStore().loadObject(keys, "game_p1");
		assertEquals((byte) 201, saved.getKeyCode13());
		assertEquals(table.keyNames[96], saved.getKeyName13());
		assertEquals(table.keyNames[96], label(keys, R.id.text_button9));
		// Opened again, the picker shows that row as chosen.
		keys.findViewById(R.id.button_linear_5).performClick();
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
		assertEquals(96, (int) ReflectionHelpers.getField(rows.getAdapter(), "selectedIndex"));
	}

	private static void touch(GameView pad, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void thePadsKeysReachThePc() throws Exception {
		GameManagerActivity keys = Robolectric.buildActivity(GameManagerActivity.class).setup().get();
		pick(keys, R.id.button_linear_1, 'J');
		keys.findViewById(R.id.circle_linear).performClick();
		Intent play = shadowOf(keys).getNextStartedActivity();
		assertEquals(GameControlActivity.class.getName(), play.getComponent().getClassName());
		ActivityController<GameControlActivity> game = Robolectric.buildActivity(GameControlActivity.class, play).setup();
		Control.printed("game pad keys on UDP");
		GameView pad = (GameView) game.get().findViewById(R.id.rudder);
		// Tall, the pad is the top half's square and the buttons fill the bottom half, five a row.
		float w = pad.getWidth(), h = pad.getHeight(), side = Math.min(w, h / 2);
		touch(pad, MotionEvent.ACTION_DOWN, w / 2, h / 4 - side / 3); // the pad's up arrow
		touch(pad, MotionEvent.ACTION_UP, w / 2, h / 4 - side / 3);
		touch(pad, MotionEvent.ACTION_DOWN, w / 10, h * 5 / 8); // the first button
		Control.printed("game pad: key 0x26 down");
		Control.printed("game pad: key 0x26 up");
		Control.printed("game pad: key 0x4A down");
		game.pause().stop().destroy();
	}
}
