package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one upload row's child views so recycled rows skip the lookups.
 */
final class UploadViewHolder {
	public ImageView icon;
	public LinearLayout deleteButton;
	public TextView downSize;
	public TextView jdSize;
	public TextView fileName;
	public ProgressBar progress;
	public RelativeLayout relative;
	
	UploadViewHolder(){
	    
	}
}
