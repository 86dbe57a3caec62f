/*
 * Starts Main_Activity from the adapter's context with the option extra set to 1; the backup and
 * remote control listeners send 2 and 3.
 */
package com.solmerix.wifi.adapter;

import android.content.Intent;
import android.view.View;

import com.solmerix.wifi.Main_Activity;

final class WifiManageClickListener implements View.OnClickListener {
	final WifiManagerAdapter adapter;

	WifiManageClickListener(WifiManagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, Main_Activity.class);
		intent.putExtra("option", 1);
		adapter.context.startActivity(intent);
	}

}
