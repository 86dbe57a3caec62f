package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one hotspot device row's views for reuse.
 */
final class WifiItemHolder {
	public ImageView icon;
	public ImageView icon1;
	public ImageView icon2;
	public ImageView icon3;
	public LinearLayout rightButton;
	public LinearLayout panel;
	public LinearLayout panel1;
	public LinearLayout panel2;
	public LinearLayout panel3;
	public LinearLayout selectPanel;
	public TextView phoneModel;
	public TextView speed;
	public TextView text1;
	public TextView text2;
	public TextView text3;
}
