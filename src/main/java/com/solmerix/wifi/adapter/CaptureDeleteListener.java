/*
 * Reports a click on a row's delete button by passing the row position fixed at bind time to the
 * adapter's listener.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class CaptureDeleteListener implements View.OnClickListener {

	final CaptureSectionAdapter adapter;
	private final int position;

	CaptureDeleteListener(final CaptureSectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		adapter.listener.onItemStarted(position);
	}
}
