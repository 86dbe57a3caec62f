package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's menu view (no registry serves it). The code calls it only
 * through its short obfuscated method names, which keep a plain meaning here: a(Activity, int) lays
 * the menu over the activity's content, c() shows or hides it, the other setters store their value.
 */
public class SlidingMenu extends FrameLayout {
	private final int[] settings = new int[5];
	private float fade;
	private int touchMode;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void d(int value) {
		settings[0] = value;
	}

	public void e(int value) {
		settings[1] = value;
	}

	public void b(int value) {
		settings[2] = value;
	}

	public void c(int value) {
		settings[3] = value;
	}

	public void a(float value) {
		fade = value;
	}

	public void a(int value) {
		touchMode = value;
	}

	public void a(Activity activity, int slideStyle) {
		settings[4] = slideStyle;
		((ViewGroup) activity.getWindow().getDecorView()).addView(this);
	}

	public void c() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}
