package com.solmerix.wifi.ui;

import static com.solmerix.wifi.testing.DeviceState.await;
import static com.solmerix.wifi.ui.Screens.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmerix.wifi.Main_Activity;
import com.solmerix.wifi.PCWifiManagerActivity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.net.vo.WiFiInfo;
import com.solmerix.wifi.testing.DeviceState;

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
import org.robolectric.shadows.ShadowToast;

import pc.PcCompanion;
import pc.WifiHandlers;

/** The PC's hotspot device manager against the stand-in's hotspot list. */
@RunWith(RobolectricTestRunner.class)
public class PCWifiManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private WifiHandlers hotspot;
	private ActivityController<PCWifiManagerActivity> controller;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		DeviceState.setUp();
		PcCompanion pc = DeviceState.startPc(tmp.newFolder("pc"), "--wifi=aa:01|Guest|0|300;aa:03|Mine|2|80");
		hotspot = WifiHandlers.of(pc);
		Screens.choosePc(pc);
		controller = Robolectric.buildActivity(PCWifiManagerActivity.class).setup();
		list = (ListView) controller.get().findViewById(R.id.listview);
		await(() -> list.isShown() && list.getChildCount() == 2);
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		DeviceState.reset();
	}

	private String text(int row, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private void tap(int row, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(row).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void speedLimitReachesThePcAndCapsTheSpeedShown() throws Exception {
		assertEquals("Guest", text(0, R.id.phonemodel));
		assertEquals("Mine(管理员)", text(1, R.id.phonemodel));
		await(() -> text(0, R.id.transpeed).equals("300KB/s"));

		tap(0, R.id.rightbutton);
		tap(0, R.id.linear1);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(dialog.getWidth() >= 260 * dialog.getResources().getDisplayMetrics().density); // readable bars
		ShadowDialog.getLatestDialog().<SeekBar>findViewById(R.id.uploadline).setProgress(30);
		ShadowDialog.getLatestDialog().<SeekBar>findViewById(R.id.dowloadline).setProgress(60);
		tapDialog(R.id.dialog_ok);
		await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(30, hotspot.phone("aa:01").upValue);
		assertEquals(60, hotspot.phone("aa:01").downValue);
		await(() -> text(0, R.id.transpeed).equals("60KB/s"));

		tap(1, R.id.rightbutton);
		tap(1, R.id.linear2);
		Intent main = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Main_Activity.class.getName(), main.getComponent().getClassName());
		assertEquals(2, main.getIntExtra("option", 0));
	}

	@Test
	public void blacklistAfterThePromptAndCancelLeavesTheRow() throws Exception {
		tap(0, R.id.rightbutton);
		tap(0, R.id.linear2);
		tapDialog(R.id.dialog_text3);
		assertEquals(0, ((WiFiInfo) list.getAdapter().getItem(0)).getConnType());
		assertEquals("拉黑", text(0, R.id.linear2_txt));
		assertEquals(0, hotspot.phone("aa:01").connType);

		tap(0, R.id.linear2);
		tapDialog(R.id.dialog_text2);
		await(() -> hotspot.phone("aa:01").connType == 1);
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.linear3).getVisibility());
		assertEquals("移除", text(0, R.id.linear3_txt));
		await(() -> text(0, R.id.transpeed).equals("0KB/s"));

		tap(0, R.id.linear3);
		tapDialog(R.id.dialog_text2);
		await(() -> hotspot.phone("aa:01").connType == 0);
		assertEquals("拉黑", text(0, R.id.linear2_txt));
	}
}
