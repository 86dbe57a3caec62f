/*
 * Scrolls the file manager's path bar fully to the right, so the end of a long path stays visible.
 */
package com.solmerix.wifi.activity.file;

import android.view.View;

final class FileScrollRunnable implements Runnable {

	final FileManagerActivity activity;

    FileScrollRunnable(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    	this.activity.pathScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
