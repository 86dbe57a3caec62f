/*
 * Long-click handler on each network pager page that toggles the activity's bars and returns
 * false, leaving the long click unconsumed.
 */
package com.solmerix.wifi.activity.photoview;

import android.view.View;

final class ViewPagerLongClickListener implements View.OnLongClickListener {
    final ViewPagerAdapter adapter;

    ViewPagerLongClickListener(ViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public final boolean onLongClick(View view) {
        ViewPagerActivity.toggleBars(adapter.activity);
        return false;
    }
}
