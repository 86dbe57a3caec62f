/*
 * Keeps a group row's header TextView so recycled group rows skip findViewById.
 */
package com.solmerix.wifi.activity.listview;

import android.widget.TextView;

final class SectionViewHolder {

	public TextView headerText;
	
}
