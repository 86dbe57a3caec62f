/*
 * Keeps the icon, name, address and arrow views of one device row.
 */
package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceViewHolder {
	public ImageView icon;
	public TextView name;
	public TextView address;
	public ImageView arrow;
}
