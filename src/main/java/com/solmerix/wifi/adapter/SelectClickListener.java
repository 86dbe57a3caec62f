package com.solmerix.wifi.adapter;

import android.view.View;

import com.solmerix.wifi.model.FileItem;

/**
 * Flips expansion of the tapped item and collapses every other row, then redraws.
 */
final class SelectClickListener implements View.OnClickListener {
	final private ExpandViewHolder holder;
	private final FileItem item;
	final FileListAdapter outer;
	
	SelectClickListener(FileListAdapter arg1, ExpandViewHolder holder2, FileItem item2) {
		this.outer=arg1;
		this.holder=holder2;
		this.item=item2;
	}
	
	public final void onClick(View v) {
		for(int i=0;i<this.outer.files.size();i++){
			// The tapped row is found by the trigger tag. The flag flipped is the one on the
			// FileItem captured at construction.
			if(i==((Integer)this.holder.trigger.getTag()).intValue()){
				if(this.item.isExpanded()){
					this.item.setExpanded(false);
				}else{
					this.item.setExpanded(true);
				}
			}else{
				((FileItem)this.outer.files.get(i)).setExpanded(false);
			}
		}
		this.outer.notifyDataSetChanged();
	}
}
