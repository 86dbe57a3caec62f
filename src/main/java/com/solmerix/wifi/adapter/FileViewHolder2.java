/*
 * Caches one file row's child views, found once at inflation, for getView and the row's click
 * listeners; the content, share and delete layouts also carry the row position as a tag.
 */
package com.solmerix.wifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileViewHolder2 {

	public TextView nameText;

	public TextView sizeText;

	public ImageView fileImage;

	public ImageView checkImage;

	public TextView statusText;

	public View divider;

	public LinearLayout operateLayout;

	public LinearLayout shareLayout;
	
	public LinearLayout deleteLayout;
	
	public LinearLayout contentLayout;

	public TextView primaryText;

	public TextView secondaryText;

	public ImageView primaryIcon;

	public ImageView secondaryIcon;
}
