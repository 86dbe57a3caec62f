/*
 * Hides a row's detail panel and shows its icon. It then reports code 5, with the position read
 * from the trigger view's Integer tag, to the adapter's callback.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
	final private ExpandViewHolder holder;
	final FileListAdapter adapter;
	
	ExpandClickListener(FileListAdapter adapter, ExpandViewHolder holder) {
		this.adapter=adapter;
		this.holder=holder;
	}
	
	public final void onClick(View v) {
		this.holder.detailPanel.setVisibility(View.GONE);
		this.holder.icon.setVisibility(View.VISIBLE);
		this.adapter.callback.onItemProgress(5, ((Integer) this.holder.trigger.getTag()).intValue());
	}
}
