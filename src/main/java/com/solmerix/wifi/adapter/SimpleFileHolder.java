/*
 * Groups the icon, name and size views of one file row.
 */
package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SimpleFileHolder {

	ImageView icon;
	TextView name;
	TextView size;

}
