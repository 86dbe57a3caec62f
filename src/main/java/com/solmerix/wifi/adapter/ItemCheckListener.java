/*
 * Flips the checked flag of one FileEntry3 and redraws the list. It then tells the adapter's
 * listener the row index from the clicked view's tag and the new state.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

import com.solmerix.wifi.model.FileEntry3;

final class ItemCheckListener implements View.OnClickListener {
	private final FileEntry3 item;
	final PhoneFileListAdapter adapter;
	ItemCheckListener(PhoneFileListAdapter adapter, FileEntry3 fi) {
		this.adapter = adapter;
		this.item = fi;
	}
	
	public final void onClick(View v) {
		this.item.setChecked(!this.item.isChecked());
		this.adapter.notifyDataSetChanged();
		this.adapter.listener.onItemResult((Integer) v.getTag(), this.item.isChecked());
	}
}
