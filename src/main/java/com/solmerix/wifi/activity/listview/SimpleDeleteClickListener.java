/*
 * Sends a delete-control click to SimpleFileExpListAdapter's OperationListener through
 * onItemProgress, carrying the group and child indexes fixed when getChildView bound the row.
 */
package com.solmerix.wifi.activity.listview;

import android.view.View;

final class SimpleDeleteClickListener implements View.OnClickListener{

	private final int groupPosition;
	private final int childPosition;
	final SimpleFileExpListAdapter adapter;
	
	SimpleDeleteClickListener(SimpleFileExpListAdapter adapter,int groupPosition,int childPosition){
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	@Override
	public void onClick(View v) {
		adapter.actionHandler.onItemProgress(groupPosition, childPosition);
	}

}
