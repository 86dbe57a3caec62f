/*
 * Caches one download row's child views, found once at inflation, so getView can rebind recycled
 * rows; the status image and delete layout also carry the row position as their tag.
 */
package com.solmerix.wifi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DownloadViewHolder
{
    public TextView dateText;

    public ImageView iconImage;

    public ImageView statusImage;

    public TextView nameText;
    
    public TextView sizeText;
    
    public TextView progressText;
    
    public ProgressBar progressBar;
    
    public LinearLayout deleteLayout;
    
    public RelativeLayout relativeLayout;
}
