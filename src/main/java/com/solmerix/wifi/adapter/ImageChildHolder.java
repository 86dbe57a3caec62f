/*
 * Caches a grid cell's thumbnail and selection-mark views as the cell's tag.
 */
package com.solmerix.wifi.adapter;

import android.widget.ImageView;

final class ImageChildHolder
{
    ImageView thumbnail;
    ImageView selectIcon;
}
