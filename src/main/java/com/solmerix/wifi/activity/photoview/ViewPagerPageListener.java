/*
 * Mirrors pager selection into the network viewer's currentIndex and shows the selected photo's
 * name, passed through the activity's static shortenName, in fileNameView; every callback also
 * prints its arguments to standard output.
 */
package com.solmerix.wifi.activity.photoview;

import android.support.v4.view.ViewPager;

final class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final ViewPagerActivity activity;

    ViewPagerPageListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int state) {
        System.out.println("onPageScrollStateChanged : " + state);
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        System.out.println("onPageScrolled : " + position + "," + positionOffset + "," + positionOffsetPixels);
    }

    public final void onPageSelected(int position) {
        activity.currentIndex = position;
        System.out.println("CurrentPageIndex:" + activity.currentIndex + ",arg0:" + position);
        // A negative position still updates currentIndex but skips the name lookup.
        if (position >= 0) {
            String name = activity.photoList.get(activity.currentIndex).getName();
            activity.fileNameView.setText(ViewPagerActivity.shortenName(name));
        }
    }
}
