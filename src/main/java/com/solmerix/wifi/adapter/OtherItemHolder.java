/*
 * Caches the child views of one row in OtherManagerAdapter, kept as the row's tag for reuse.
 */
package com.solmerix.wifi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OtherItemHolder {
	public LinearLayout container;

	public ImageView checkIcon;

	public TextView sizeText;

	public TextView nameText;

	public ImageView icon;

	public View divider;

}
