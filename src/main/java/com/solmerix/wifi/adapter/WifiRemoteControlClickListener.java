/*
 * Starts Main_Activity from the adapter's context with an option extra of 3, following the same
 * pattern as the manage and backup listeners, which send 1 and 2.
 */
package com.solmerix.wifi.adapter;

import android.content.Intent;
import android.view.View;

import com.solmerix.wifi.Main_Activity;

final class WifiRemoteControlClickListener implements View.OnClickListener {
	final WifiManagerAdapter adapter;

	WifiRemoteControlClickListener(WifiManagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, Main_Activity.class);
		intent.putExtra("option", 3);
		adapter.context.startActivity(intent);
	}

}
