package com.solmerix.wifi.activity.listview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solmerix.wifi.model.FileItem;

import java.io.File;

final class ShareClickListener implements View.OnClickListener{

	private final int groupPosition;
	private final int childPosition;
	final FileExpListAdapter adapter;
	
	ShareClickListener(FileExpListAdapter adapter,int groupPosition,int childPosition){
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	@Override
	public void onClick(View v) {
		FileItem fileItem = adapter.sections.get(groupPosition).getItems().get(childPosition);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileItem.getPath())));
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		adapter.activity.startActivity(Intent.createChooser(shareIntent, "分享"));
		
		// If the row was chosen this unchooses it, so the redraw hides its operate layout.
		fileItem.setChosen(!fileItem.isChosen());
		adapter.notifyDataSetChanged();
	}

}
