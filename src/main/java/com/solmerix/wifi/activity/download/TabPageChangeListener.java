/*
 * Keeps NetViewPagerActivity's tab labels in step with the pager and records the selected page in
 * currentTab. The scroll callbacks do nothing.
 */
package com.solmerix.wifi.activity.download;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * 页面切换监听
 *
 */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final NetViewPagerActivity activity;
	
	public TabPageChangeListener(NetViewPagerActivity netViewPagerActivity) {
		activity = netViewPagerActivity;
	}
	
	public final void onPageScrollStateChanged(int state) {

	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	
	@Override
	public final void onPageSelected(int position) {
		// All three labels are reset to white first, so only the selected one keeps the highlight.
		// A position outside 0 to 2 leaves all of them white.
		activity.tabText1.setTextColor(Color.parseColor("#ffffff"));
		activity.tabText2.setTextColor(Color.parseColor("#ffffff"));
		activity.tabText3.setTextColor(Color.parseColor("#ffffff"));
		switch (position) {
		case 0:
			activity.tabText1.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 1:
			activity.tabText2.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 2:
			activity.tabText3.setTextColor(Color.parseColor("#49e3ff"));
			break;
		}
		activity.currentTab = position;	
	}

}
