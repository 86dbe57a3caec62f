package com.solmerix.wifi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.setting.AboutActivity;
import com.solmerix.wifi.activity.setting.XsznActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The beginner guide shows the bundled page; About shows itself; back closes both. */
@RunWith(RobolectricTestRunner.class)
public class GuideAboutTest {
	@Test
	public void guideLoadsTheBundledPageAndAboutShows() throws Exception {
		Activity guide = Robolectric.setupActivity(XsznActivity.class);
		String url = shadowOf((WebView) guide.findViewById(R.id.wv1)).getLastLoadedUrl();
		assertEquals("file:///android_asset/xszn/privacy.html", url);
		assertTrue(guide.getAssets().list("xszn").length > 0);
		guide.findViewById(R.id.back).performClick();
		assertTrue(guide.isFinishing());

		Activity about = Robolectric.setupActivity(AboutActivity.class);
		assertEquals(about.getString(R.string.menu_right_about),
				((TextView) about.findViewById(R.id.title_name)).getText().toString());
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());
	}
}
