/*
 * Holds the SSID label and the select, signal and lock icons of one Wi-Fi row.
 */
package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WifiViewHolder {
	public TextView ssidName;
	public ImageView selectIcon;
	public ImageView signalIcon;
	public ImageView lockIcon;
}
