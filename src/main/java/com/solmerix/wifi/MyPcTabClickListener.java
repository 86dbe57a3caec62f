/*
 * Click listener bound to one fixed pager position; a click selects that page in
 * activity.mViewPager, and the pager's page-change listeners then react.
 */
package com.solmerix.wifi;

import android.view.View;

public final class MyPcTabClickListener implements View.OnClickListener {

	final MyPcActivity activity;
	private int position = 0;

	public MyPcTabClickListener(MyPcActivity myPcActivity, int i) {
		activity = myPcActivity;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		activity.mViewPager.setCurrentItem(position);
	}
}
