/*
 * Scrolls the activity's pathScrollView fully to its right edge; as a Runnable it can be posted to
 * run later.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.view.View;

final class ScrollToEndRunnable implements Runnable {
	
	final PPTFileManagerActivity activity;
	
	ScrollToEndRunnable(PPTFileManagerActivity activity) {
		this.activity  = activity;
	}

	@Override
	public final void run() {
		activity.pathScrollView.fullScroll(View.FOCUS_RIGHT);
	}

}
