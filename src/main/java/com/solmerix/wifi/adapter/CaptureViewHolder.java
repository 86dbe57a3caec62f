/*
 * Caches one row's child views, found once at inflation, so getView can rebind recycled rows
 * without repeating the lookups.
 */
package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CaptureViewHolder {

	public TextView exampleText;

	public ImageView chooseImage;

	public LinearLayout chooseLayout;

	public ImageView fileImage;

	public TextView sizeText;
	
	public LinearLayout operateLayout;
	
	public LinearLayout shareLayout;
	
	public LinearLayout deleteLayout;
}
