/*
 * Switches the activity's ViewPager to the tab index fixed at construction.
 */
package com.solmerix.wifi.activity.upanddown;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    final NetFileManagerActivity activity;
    private int position;

    public TabClickListener(NetFileManagerActivity activity, int i) {
        this.activity = activity;
        position = 0;
        position = i;
    }

    public final void onClick(View v) {
        activity.viewPager.setCurrentItem(position);
    }
}
