/*
 * Row listener for showListDialog that reports a fixed type of 1 with the tapped position, then
 * closes the current dialog.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.activity.callback.ValueListener;

/**
 * 列表选中项监听
 */
final class ItemSelectListener implements AdapterView.OnItemClickListener {
	final DialogHelper owner;
	
	private final ValueListener l;
	private final int type = 1;
	
	ItemSelectListener(DialogHelper owner, ValueListener l) {
		this.owner = owner;
		this.l = l;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Unlike the option listeners, this call has no null check, so showListDialog must be
		// given a non-null callback.
		this.l.onValueChanged(this.type, position);
		if (null != owner.dialog) {
			owner.dialog.dismiss();
		}
	}
}
