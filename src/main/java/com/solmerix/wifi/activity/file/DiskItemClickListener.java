/*
 * Handles taps on the PC disk list: it maps the row to an entry of fileItems, reports a usage stat
 * by position, and opens FileManagerActivity with the tapped file's name and object.
 */
package com.solmerix.wifi.activity.file;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.stat.StatManager;

final class DiskItemClickListener implements AdapterView.OnItemClickListener {

	final PCDiskManagerActivity activity;
	
	DiskItemClickListener(PCDiskManagerActivity pCDiskManagerActivity) {
		this.activity = pCDiskManagerActivity;
	}

	
	// 列表位置减一后再取对应条目
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		position--;
		if (activity.currentPath == null) {
			activity.currentPath = "";
		}
		MyFile mf = activity.fileItems.get(position).getFile();
		// These are the shifted indexes: tapping list row 1 gives index 0 and stat 19, row 2 gives
		// index 1 and stat 20, and any later row gives stat 21.
		if (position == 0) {
			StatManager.getInstance().reportStat(19, activity.getApplicationContext());
		} else if (position == 1) {
			StatManager.getInstance().reportStat(20, activity.getApplicationContext());
		} else {
			StatManager.getInstance().reportStat(21, activity.getApplicationContext());
		}
		Intent intent = new Intent(activity, FileManagerActivity.class);
		intent.putExtra("diskName", mf.getName());
		intent.putExtra("_myFile", mf);
		// Only an entry with exactly this description also passes it on as checkPathName.
		if ("我的桌面".equals(mf.getDesc())) {
			intent.putExtra("checkPathName", mf.getDesc());
		}
		activity.startActivity(intent);
	}

}
