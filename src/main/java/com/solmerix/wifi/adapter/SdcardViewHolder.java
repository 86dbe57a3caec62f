/*
 * Holds the name label and icon of one storage row.
 */
package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SdcardViewHolder {
	TextView name;
	ImageView icon;
}
