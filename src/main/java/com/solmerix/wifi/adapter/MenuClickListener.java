/*
 * Reports code 4, with the row index from the holder trigger's Integer tag, to the adapter's
 * callback. It changes no view state.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	final private ExpandViewHolder holder;
	final FileListAdapter adapter;
	MenuClickListener(FileListAdapter adapter, ExpandViewHolder holder) {
		this.adapter=adapter;
		this.holder=holder;
	}
	
	public final void onClick(View v) {
		this.adapter.callback.onItemProgress(4, ((Integer) this.holder.trigger.getTag()).intValue());
	}
}
