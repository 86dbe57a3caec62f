/*
 * Forwards a row click to the adapter's callback as onItemStarted, using the Integer position tag
 * set in getView.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class OtherManagerItemClickListener implements View.OnClickListener {
	final OtherManagerAdapter adapter;

	OtherManagerItemClickListener(OtherManagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemStarted((Integer) v.getTag());
	}

}
