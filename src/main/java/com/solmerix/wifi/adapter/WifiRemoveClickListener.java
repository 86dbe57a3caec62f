/*
 * Reports a click to the adapter's callback as onItemResult, with code 6 and the row position
 * captured at bind time.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class WifiRemoveClickListener implements View.OnClickListener {
	final WifiManagerAdapter adapter;

	private final int position;

	WifiRemoveClickListener(WifiManagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemResult(6, position);
	}

}
