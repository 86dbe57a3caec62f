/*
 * Holds the group row's header TextView so reused group rows avoid findViewById.
 */
package com.solmerix.wifi.activity.listview;

import android.widget.TextView;

final class SimpleSectionViewHolder {

	public TextView headerText;
	
}
