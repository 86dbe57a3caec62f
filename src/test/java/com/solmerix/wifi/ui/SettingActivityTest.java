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
import com.solmerix.wifi.testing.DeviceState;
import com.solmerix.wifi.testing.Phone;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings: auto-update check, where files are saved, the cache size and clearing it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/** A phone with a removable card beside its own storage. */
	public static class WithCard extends Phone {
		static final File CARD = new File("target/card").getAbsoluteFile();

		@Override
		protected File[] cards() {
			return new File[] { CARD };
		}
	}

	private static String text(SettingActivity s, int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	private static void choose(int position) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview)).performItemClick(null, position, 0);
	}

	@Test
	@Config(application = WithCard.class)
	public void autoUpdateStorageChoiceAndCache() throws Exception {
		File phone = DeviceState.setUp();
		assertEquals(WithCard.CARD.getPath(), AppConstants.storageRoot); // the saved choice's default, the card
		File temp = new File(WithCard.CARD, "solmerix/temp");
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

		await(() -> text(s, R.id.cacheSize).equals("(可节约3.00 K空间)"));
		s.findViewById(R.id.r_clear).performClick();
		tapDialog(R.id.dialog_text2);
		assertFalse(new File(temp, "t.jpg").exists());
		assertEquals("(可节约0M空间)", text(s, R.id.cacheSize));
	}

	@Test
	public void oneStorageHidesTheChoiceAndNoCacheClearsQuietly() throws Exception {
		File phone = DeviceState.setUp();
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.GONE, s.findViewById(R.id.file_save).getVisibility());
		AppContext.selectStorage(0);
		assertEquals(phone.getPath(), AppConstants.storageRoot);

		s.findViewById(R.id.r_clear).performClick();
		tapDialog(R.id.dialog_text2);
		assertEquals("(可节约0M空间)", text(s, R.id.cacheSize));
	}
}
