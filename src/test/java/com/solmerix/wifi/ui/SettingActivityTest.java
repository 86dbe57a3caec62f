package com.solmerix.wifi.ui;

import static com.solmerix.wifi.testing.DeviceState.await;
import static com.solmerix.wifi.ui.Screens.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.setting.SettingActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.PathMapping;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings: auto-update check, where files are saved, the cache size and clearing it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final List<PathMapping> storages = AppContext.storages;

	@After
	public void tearDown() {
		AppContext.storages = storages;
	}

	private static PathMapping storage(File path, boolean internal) {
		PathMapping m = new PathMapping();
		m.setPath(path.getAbsolutePath());
		m.setInternal(internal);
		return m;
	}

	private static String text(SettingActivity s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	private static void choose(int position) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview)).performItemClick(null, position, 0);
	}

	@Test
	public void autoUpdateStorageChoiceAndCache() throws Exception {
		File card = DeviceState.setUp(tmp.newFolder("card"));
		File phone = tmp.newFolder("phone");
		AppContext.storages = new ArrayList<PathMapping>(Arrays.asList(storage(phone, true), storage(card, false)));
		File temp = new File(card, "solmerix/temp");
		temp.mkdirs();
		Files.write(new File(temp, "t.jpg").toPath(), new byte[3072]);
		final SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		SharedPreferences prefs = s.prefs;

		s.findViewById(R.id.refresh).performClick();
		assertEquals(0, prefs.getInt("auto_update", 1));
		s.findViewById(R.id.refresh).performClick();
		assertEquals(1, prefs.getInt("auto_update", 0));

		assertEquals("内存卡", text(s, R.id.ui_file_save));
		s.findViewById(R.id.file_save).performClick();
		choose(0);
		assertEquals(phone.getAbsolutePath(), AppConstants.storageRoot);
		assertEquals(0, prefs.getInt("file_save_sdcard", 1));
		assertEquals("手机存储", text(s, R.id.ui_file_save));
		s.findViewById(R.id.file_save).performClick();
		choose(1);
		assertEquals(card.getAbsolutePath(), AppConstants.storageRoot);
		assertEquals("内存卡", text(s, R.id.ui_file_save));

		await(() -> text(s, R.id.cacheSize).equals("(可节约3.00 K空间)"));
		s.findViewById(R.id.r_clear).performClick();
		tapDialog(R.id.dialog_text2);
		assertFalse(new File(temp, "t.jpg").exists());
		assertEquals("(可节约0M空间)", text(s, R.id.cacheSize));
	}

	@Test
	public void oneStorageHidesTheChoiceAndNoCacheClearsQuietly() throws Exception {
		File card = DeviceState.setUp(tmp.newFolder("card"));
		AppContext.storages = new ArrayList<PathMapping>(Arrays.asList(storage(card, false)));
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.GONE, s.findViewById(R.id.file_save).getVisibility());
		AppContext.selectStorage(0);
		assertEquals(card.getAbsolutePath(), AppConstants.storageRoot);

		s.findViewById(R.id.r_clear).performClick();
		tapDialog(R.id.dialog_text2);
		assertEquals("(可节约0M空间)", text(s, R.id.cacheSize));
	}
}
