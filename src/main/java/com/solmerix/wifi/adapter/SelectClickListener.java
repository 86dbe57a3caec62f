package com.solmerix.wifi.adapter;

import android.view.View;

import com.solmerix.wifi.model.FileItem2;

/**
 * Flips expansion of the tapped item and collapses every other row, then redraws.
 */
final class SelectClickListener implements View.OnClickListener {
	final private ExpandViewHolder holder;
	private final FileItem2 item;
	final FileListAdapter adapter;
	
	SelectClickListener(FileListAdapter adapter, ExpandViewHolder holder, FileItem2 item) {
		this.adapter=adapter;
		this.holder=holder;
		this.item=item;
	}
	
	public final void onClick(View v) {
		for(int i=0;i<this.adapter.files.size();i++){
			// The tapped row is found by the trigger tag. The flag flipped is the one on the
			// FileItem2 captured at construction.
			if(i==((Integer)this.holder.trigger.getTag()).intValue()){
				if(this.item.isSelected()){
					this.item.setSelected(false);
				}else{
					this.item.setSelected(true);
				}
			}else{
				this.adapter.files.get(i).setSelected(false);
			}
		}
		this.adapter.notifyDataSetChanged();
	}
}
