package com.solmerix.wifi.ui;

import static com.solmerix.wifi.testing.DeviceState.await;
import static com.solmerix.wifi.ui.Screens.row;
import static com.solmerix.wifi.ui.Screens.tapDialog;
import static com.solmerix.wifi.ui.Screens.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.listview.ExpListView;
import com.solmerix.wifi.activity.setting.CaptureActivity;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screenshot records: listed by age, opened, shared, deleted one, the chosen ones, all. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void listOpenShareAndDelete() throws Exception {
		DeviceState.setUp();
		File dir = new File(AppConstants.storageRoot + "/solmerix/Capture");
		dir.mkdirs();
		for (String name : new String[] { "a.png", "b.png", "c.png", "old.png" }) {
			Files.write(new File(dir, name).toPath(), new byte[] { 1, 2, 3 });
		}
		new File(dir, "old.png").setLastModified(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
		final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		final ExpListView list = (ExpListView) capture.findViewById(R.id.foleListview);
		await(() -> row(list, R.id.header_text, "三月内 (1)") != null);
		assertEquals("一周内 (3)", ((TextView) list.getChildAt(0).findViewById(R.id.header_text)).getText().toString());

		View a = row(list, R.id.example_text_view, "a.png");
		list.performItemClick(a, list.getPositionForView(a), 0);
		Intent open = shadowOf(capture).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("image/png", open.getType());

		tapIn(list, R.id.example_text_view, "a.png", R.id.linear_choose);
		tapIn(list, R.id.example_text_view, "a.png", R.id.share_item);
		Intent share = shadowOf(capture).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());

		tapIn(list, R.id.example_text_view, "b.png", R.id.linear_choose);
		tapIn(list, R.id.example_text_view, "b.png", R.id.delete_item);
		await(() -> row(list, R.id.header_text, "一周内 (2)") != null);
		assertFalse(new File(dir, "b.png").exists());

		tapIn(list, R.id.example_text_view, "c.png", R.id.linear_choose);
		assertEquals(View.VISIBLE, capture.findViewById(R.id.button_linear).getVisibility());
		capture.findViewById(R.id.button_linear).performClick();
		tapDialog(R.id.dialog_text2);
		await(() -> row(list, R.id.header_text, "一周内 (1)") != null);
		assertFalse(new File(dir, "c.png").exists());
		assertTrue(new File(dir, "a.png").exists());

		capture.findViewById(R.id.download_upload_relative).performClick();
		tapDialog(R.id.dialog_text2);
		await(() -> capture.findViewById(R.id.l_empty_list).isShown());
		assertEquals(0, dir.list().length);
	}
}
