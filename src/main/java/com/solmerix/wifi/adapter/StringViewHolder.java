/*
 * Holds the single text view of one plain string row.
 */
package com.solmerix.wifi.adapter;

import android.widget.TextView;

final class StringViewHolder {
	public TextView label;
}
