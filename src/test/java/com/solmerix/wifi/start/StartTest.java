package com.solmerix.wifi.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmerix.wifi.LoginActivity;
import com.solmerix.wifi.MainActivity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.testing.DeviceState;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the first start shows the guide pages, whose open button leads to login; a later start goes to login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		DeviceState.setUp();
	}

	@Test
	public void firstStartShowsTheGuideThenLoginLaterStartsGoToLogin() {
		MainActivity guide = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(guide.isFinishing());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		View open = guide.findViewById(R.id.open);
		assertEquals(View.GONE, open.getVisibility());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.contentPager);
		swipeTo(pager, 3);
		assertEquals(View.VISIBLE, open.getVisibility());
		swipeTo(pager, 4);
		assertEquals(View.GONE, open.getVisibility());
		swipeTo(pager, 7);
		open.performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(again.isFinishing());
		next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Swipes page by page, as a user does. */
	private static void swipeTo(ViewPager pager, int position) {
		while (pager.getCurrentItem() < position) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			shadowOf(pager.getContext().getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}
}
