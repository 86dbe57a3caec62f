package com.solmerix.wifi.adapter;

import android.view.View;

import com.solmerix.wifi.model.FileTransferItem;

/**
 * Marks only the tapped row as selected, redraws, then reports that row's position with 0.
 */
final class UploadClickListener implements View.OnClickListener {
	final UploadListAdapter outer;
	UploadClickListener(UploadListAdapter arg1) {
		this.outer=arg1;
	}
	
	public final void onClick(View v) {
		for(int i=0;i<this.outer.items.size();i++){
			if(i==((Integer)v.getTag()).intValue()){
				((FileTransferItem)this.outer.items.get(i)).setSelected(true);
			}else{
				((FileTransferItem)this.outer.items.get(i)).setSelected(false);
			}
		}
		this.outer.notifyDataSetChanged();
		// The listener may be null. The selection change still takes effect.
		if(this.outer.listener!=null){
			this.outer.listener.onItemProgress((Integer)v.getTag(), 0);
		}
	}
}
