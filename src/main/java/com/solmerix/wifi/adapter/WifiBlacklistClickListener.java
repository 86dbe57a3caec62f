/*
 * Reports a click to the adapter's callback as onItemResult, with code 5 and the position captured
 * when the row was bound.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class WifiBlacklistClickListener implements View.OnClickListener {
	final WifiManagerAdapter adapter;

	private final int position;

	WifiBlacklistClickListener(WifiManagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemResult(5, position);
	}

}
