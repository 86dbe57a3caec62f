/*
 * Caches one disk row's child views, stored as the row's tag so the lookups happen once per
 * inflation.
 */
package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DiskItemHolder
{
    public LinearLayout container;

    public ImageView checkIcon;

    public TextView descText;

    public TextView nameText;

    public ImageView icon;
}
