/*
 * Holds the check image and label found once for each inflated choice row.
 */
package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ChoiceViewHolder {
	public ImageView check;
	public TextView label;
}
