/*
 * Highlights the selected tab label of DownloadManagerActivity as the pager changes page.
 */
package com.solmerix.wifi.activity.file;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

/**
 * Listen for tab page change.
 */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final DownloadManagerActivity activity;

	public TabPageChangeListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The scroll-state and scrolling callbacks do nothing; only page selection changes the labels.
	 */
	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int index) {
		// All five labels return to white first, so only the selected one keeps the #49e3ff color;
		// an index outside 0 to 4 leaves every label white.
		this.activity.tabLabel1.setTextColor(Color.parseColor("#ffffff"));
		this.activity.tabLabel2.setTextColor(Color.parseColor("#ffffff"));
		this.activity.tabLabel3.setTextColor(Color.parseColor("#ffffff"));
		this.activity.tabLabel4.setTextColor(Color.parseColor("#ffffff"));
		this.activity.tabLabel5.setTextColor(Color.parseColor("#ffffff"));
		switch (index) {
		case 0:
			this.activity.tabLabel1.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 1:
			this.activity.tabLabel2.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 2:
			this.activity.tabLabel3.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 3:
			this.activity.tabLabel4.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 4:
			this.activity.tabLabel5.setTextColor(Color.parseColor("#49e3ff"));
			break;
		default:
			break;
		}
	}

}
