/*
 * Keeps the five tab labels of UploadManagerActivity in step with the ViewPager. Only page
 * selection is handled; the scrolling callbacks are empty.
 */
package com.solmerix.wifi.activity.file;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

public final class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {

	final UploadManagerActivity activity;
    public TabPageChangeListener2(UploadManagerActivity activity) {
    	this.activity = activity;
	}
    
    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
    	// Every label is reset to white first, so the previously highlighted tab loses its colour
    	// before the new one is set.
    	activity.tab1.setTextColor(Color.parseColor("#ffffff"));
    	activity.tab2.setTextColor(Color.parseColor("#ffffff"));
    	activity.tab3.setTextColor(Color.parseColor("#ffffff"));
    	activity.tab4.setTextColor(Color.parseColor("#ffffff"));
    	activity.tab5.setTextColor(Color.parseColor("#ffffff"));
    	// The page index maps to the tab number plus one, so page 2 highlights tab3. An index
    	// above 4 leaves every label white but is still stored in currentTab.
    	switch (position) {
		case 0:
			activity.tab1.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 1:
			activity.tab2.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 2:
			activity.tab3.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 3:
			activity.tab4.setTextColor(Color.parseColor("#49e3ff"));
			break;
		case 4:
			activity.tab5.setTextColor(Color.parseColor("#49e3ff"));
			break;
		default:
			break;
		}
    	activity.currentTab = position;
    }
}
