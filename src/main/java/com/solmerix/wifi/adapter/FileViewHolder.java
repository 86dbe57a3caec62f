/*
 * Holds the icon, name, size text, check icon, clickable container and divider of one phone-file
 * row.
 */
package com.solmerix.wifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileViewHolder {
	public ImageView icon;
	public TextView name;
	public TextView size;
	public ImageView checkIcon;
	public LinearLayout container;
	public View divider;
}
