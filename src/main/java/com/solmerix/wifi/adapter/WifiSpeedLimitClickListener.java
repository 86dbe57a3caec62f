/*
 * Reports a click to the adapter's callback as onItemResult, with code 4 and the WiFiInfo object
 * bound to the row rather than its position.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

import com.solmerix.wifi.net.vo.WiFiInfo;

final class WifiSpeedLimitClickListener implements View.OnClickListener {
	final WifiManagerAdapter adapter;

	private final WiFiInfo wifiInfo;

	WifiSpeedLimitClickListener(WifiManagerAdapter adapter, WiFiInfo wifiInfo) {
		this.adapter = adapter;
		this.wifiInfo = wifiInfo;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemResult(4, wifiInfo);
	}

}
