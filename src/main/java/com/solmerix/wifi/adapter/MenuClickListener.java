package com.solmerix.wifi.adapter;

import android.view.View;

/**
 * Reports 4 with the row position. The position comes from the holder's trigger tag, not from the
 * clicked view.
 */
final class MenuClickListener implements View.OnClickListener {
	final private ExpandViewHolder holder;
	final FileListAdapter outer;
	MenuClickListener(FileListAdapter arg1, ExpandViewHolder holder2) {
		this.outer=arg1;
		this.holder=holder2;
	}
	
	public final void onClick(View v) {
		this.outer.callback.onItemProgress(4, ((Integer) this.holder.trigger.getTag()).intValue());
	}
}
