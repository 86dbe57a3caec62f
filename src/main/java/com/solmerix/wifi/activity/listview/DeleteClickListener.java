/*
 * Passes a click on a row's delete control to the adapter's OperationListener through
 * onItemProgress, with the group and child indexes captured when the row was bound.
 */
package com.solmerix.wifi.activity.listview;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener{

	private final int groupPosition;
	private final int childPosition;
	final FileExpListAdapter adapter;
	
	DeleteClickListener(FileExpListAdapter adapter,int groupPosition,int childPosition){
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	@Override
	public void onClick(View v) {
		adapter.actionHandler.onItemProgress(groupPosition, childPosition);
	}

}
