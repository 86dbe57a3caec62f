package com.solmerix.wifi.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Screen width in pixels and orientation, read once from an activity and shared by the tab cursors and list adapters. */
public final class ScreenMetrics {
	/** Screen width in pixels; width is the same value under its other name. */
	public static int screenWidth;
	public static int width;
	/** Configuration.ORIENTATION_* of the screen when it was measured. */
	public static int screenMode;

	public static void init(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = width = dm.widthPixels;
		screenMode = activity.getResources().getConfiguration().orientation;
	}

	/** Measures again for a screen that may have been opened without the main one. */
	public static void adaptScreen(Activity activity) {
		init(activity);
	}
}
