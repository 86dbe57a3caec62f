/*
 * Holds one file row's subviews, looked up once after inflation, so FileExpListAdapter can rebind
 * recycled rows without repeating findViewById.
 */
package com.solmerix.wifi.activity.listview;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileViewHolder {
	
	public TextView exampleText;
	public ImageView chooseImage;
	public LinearLayout chooseLayout;
	public ImageView fileImage;
	public TextView sizeText;
	
	public LinearLayout operateLayout;
	public LinearLayout shareLayout;
	public LinearLayout deleteLayout;
}
