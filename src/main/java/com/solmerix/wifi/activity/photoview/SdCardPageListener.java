/*
 * Keeps the SD card activity's currentIndex equal to the selected pager page and shows that
 * photo's full name in fileNameView; the scroll callbacks do nothing.
 */
package com.solmerix.wifi.activity.photoview;

import android.support.v4.view.ViewPager;

final class SdCardPageListener implements ViewPager.OnPageChangeListener {
    final ViewPagerSdCardActivity activity;

    SdCardPageListener(ViewPagerSdCardActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        activity.currentIndex = position;
        // A negative position still sets currentIndex but skips the name lookup.
        if (position >= 0) {
            String name = activity.photoList.get(activity.currentIndex).getName();
            activity.fileNameView.setText(name);
        }
    }
}
