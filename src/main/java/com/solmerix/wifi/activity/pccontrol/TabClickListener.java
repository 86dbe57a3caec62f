/*
 * Binds one tab view to a fixed page: a click moves the manager activity's viewPager to the
 * position given at construction.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.view.View;

/**
 * 
 * pc界面点击TAB时的监听类
 * 
 */

public final class TabClickListener implements View.OnClickListener {

    final PcControlManagerActivity activity;
    private int position = 0;

    public TabClickListener(PcControlManagerActivity activity, int pos) {
        this.activity = activity;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(position);
    }
}
