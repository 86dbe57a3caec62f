/*
 * Caches the child views of one files_list_item row, so FileListAdapter looks them up once at
 * inflation and reuses them through the row's tag.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// holder类
final class FileViewHolder {

	public ImageView icon;
	public TextView name;
	public TextView size;
	/**
	 * FileListAdapter hides checkIcon on every bind.
	 */
	public ImageView checkIcon;

	public LinearLayout container;
	public TextView statName;
	public View divider;

	public LinearLayout operateLayout;// 下拉出现删除和分享的LinearLayout
	public LinearLayout shareItem;// 下拉出现分享的Item
	public LinearLayout deleteItem;// 下拉出现删除的Item

	public TextView txt1;
	public TextView txt2;
	public ImageView icon1;
	public ImageView icon2;
}
