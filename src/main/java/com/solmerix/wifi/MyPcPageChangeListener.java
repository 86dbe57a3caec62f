/*
 * Keeps MyPcActivity's five-tab header in step with its pager. On each page selection it resets
 * every label to the unselected colour, refreshes the tab, marks the chosen label, stores
 * currIndex and reports stats 14 to 18 for pages 0 to 4. It then moves the cursor under the chosen
 * tab. The scroll callbacks are empty, so the cursor moves only once a page is selected.
 */
package com.solmerix.wifi;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.ScreenMetrics;

public final class MyPcPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyPcActivity activity;

	public MyPcPageChangeListener(MyPcActivity myPcActivity) {
		activity = myPcActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int index) {
		activity.tvFile.setTextColor(Color.parseColor("#6b6b6b"));
		activity.tvImg.setTextColor(Color.parseColor("#6b6b6b"));
		activity.tvVideo.setTextColor(Color.parseColor("#6b6b6b"));
		activity.tvAudio.setTextColor(Color.parseColor("#6b6b6b"));
		activity.tvDocument.setTextColor(Color.parseColor("#6b6b6b"));

		activity.refreshCurrentTab(index);
		// Each tab gets a fifth of the screen width: on a screen 1080 pixels wide the cursor is
		// 216 wide and tab 3 starts at 648.
		activity.cursorW = ScreenMetrics.screenWidth / 5;

		StatManager statManager;
		// An index outside 0 to 4 leaves every label unselected, currIndex unchanged and no stat
		// sent, but the cursor still moves.
		switch (index) {
		case 0:
			activity.currIndex = 0;
			activity.tvFile.setTextColor(Color.parseColor("#29a600"));
			statManager = StatManager.getInstance();
			statManager.reportStat(14, activity.getActivity());
			break;
		case 1:
			activity.currIndex = 1;
			activity.tvImg.setTextColor(Color.parseColor("#29a600"));
			statManager = StatManager.getInstance();
			statManager.reportStat(15, activity.getActivity());
			break;
		case 2:
			activity.currIndex = 2;
			activity.tvVideo.setTextColor(Color.parseColor("#29a600"));
			statManager = StatManager.getInstance();
			statManager.reportStat(16, activity.getActivity());
			break;
		case 3:
			activity.currIndex = 3;
			activity.pendingCurrentPosition = activity.audioLayout.getLeft();
			activity.pendingCurrentPropertyIndex = activity.audioLayout.getLeft();
			activity.tvAudio.setTextColor(Color.parseColor("#29a600"));
			statManager = StatManager.getInstance();
			statManager.reportStat(17, activity.getActivity());
			break;
		case 4:
			activity.currIndex = 4;
			activity.tvDocument.setTextColor(Color.parseColor("#29a600"));
			statManager = StatManager.getInstance();
			statManager.reportStat(18, activity.getActivity());
			break;
		}

		activity.pendingCurrentPosition = activity.cursorW * index;
		activity.pendingCurrentPropertyIndex = activity.cursorW * index;
		// The start and end offsets are equal, so this places the cursor at index * cursorW
		// without sliding; fill-after keeps it there once the 100 ms run ends.
		TranslateAnimation animation = new TranslateAnimation(
				activity.pendingCurrentPropertyIndex, activity.pendingCurrentPosition, 0.0f, 0.0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100L);
		animation.setFillAfter(true);
		activity.cursor.startAnimation(animation);
	}
}
