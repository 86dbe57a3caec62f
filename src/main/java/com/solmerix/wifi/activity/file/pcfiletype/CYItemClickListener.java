/*
 * Opens FileManagerActivity for a tapped row of CYActivity, passing the row's file name and a
 * label chosen from the activity's category.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.activity.file.FileManagerActivity;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;

final class CYItemClickListener implements AdapterView.OnItemClickListener {
  final CYActivity activity;

  CYItemClickListener(CYActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    PCDiskManagerActivity.addOrDownloadMode = 0;
    Intent intent = new Intent(this.activity, FileManagerActivity.class);
    // Row positions run one ahead of list indices, so position 1 reads selectedFiles index 0.
    intent.putExtra("diskName", CYActivity.selectedFiles.get(position - 1).getFile().getName());
    // Categories 0 to 3 map to the labels common folders, PC pictures, PC videos and PC music; any
    // other category adds no checkPathName extra.
    switch (this.activity.category) {
    
    case 0:
    	intent.putExtra("checkPathName", "常用文件夹");
    	break;
    case 1:
    	intent.putExtra("checkPathName", "电脑图片");
    	break;
    case 2:
    	intent.putExtra("checkPathName", "电脑视频");
    	break;
    case 3:
    	intent.putExtra("checkPathName", "电脑音乐");
    	break;
    }

    this.activity.startActivity(intent);
  }
}
