/*
 * Holds the views of one expandable file row. The click listeners read the trigger view's Integer
 * tag as the row index.
 */
package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ExpandViewHolder {
	public ImageView arrow;
	public LinearLayout detailPanel;
	public ImageView icon;
	public LinearLayout actionPanel;
	public LinearLayout trigger;
	public TextView subtitle;
	public TextView title;
	public LinearLayout extraPanel;
	
	ExpandViewHolder(){
		
	}
}
