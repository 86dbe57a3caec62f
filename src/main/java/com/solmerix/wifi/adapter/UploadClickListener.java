/*
 * Marks only the clicked row's item as selected and clears every other item. It redraws the list,
 * then, if a listener is set, reports the index from the view's Integer tag with 0.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

final class UploadClickListener implements View.OnClickListener {
	final UploadListAdapter adapter;
	UploadClickListener(UploadListAdapter adapter) {
		this.adapter=adapter;
	}
	
	public final void onClick(View v) {
		for(int i=0;i<this.adapter.items.size();i++){
			if(i==((Integer)v.getTag()).intValue()){
				this.adapter.items.get(i).setSelected(true);
			}else{
				this.adapter.items.get(i).setSelected(false);
			}
		}
		this.adapter.notifyDataSetChanged();
		if(this.adapter.listener!=null){
			this.adapter.listener.onItemProgress((Integer)v.getTag(), 0);
		}
	}
}
