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
	
	public final void onPageScrollStateChanged(int arg0) {

	}

	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	
	@Override
	public final void onPageSelected(int arg0) {
		activity.tabText1.setTextColor(Color.parseColor("#ffffff"));
		activity.tabText2.setTextColor(Color.parseColor("#ffffff"));
		activity.tabText3.setTextColor(Color.parseColor("#ffffff"));
		switch (arg0) {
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
		activity.currentTab = arg0;	
	}

}
