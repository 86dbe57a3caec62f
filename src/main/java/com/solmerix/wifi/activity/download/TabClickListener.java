/*
 * Click handler bound to one tab label. It moves NetViewPagerActivity's pager to the page index
 * given at construction.
 */
package com.solmerix.wifi.activity.download;

import android.view.View;

public  final class TabClickListener implements View.OnClickListener {
	final NetViewPagerActivity activity;
	private int tabIndex=0;
	public TabClickListener(NetViewPagerActivity netViewPagerActivity,int tabIndex) {
		activity = netViewPagerActivity;
		this.tabIndex = tabIndex;
	}
	public final void onClick(View v) {
		activity.viewPager.setCurrentItem(tabIndex);
	}

}
