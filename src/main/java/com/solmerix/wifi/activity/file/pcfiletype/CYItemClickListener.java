package com.solmerix.wifi.activity.file.pcfiletype;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.activity.file.FileManagerActivity;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;

final class CYItemClickListener implements AdapterView.OnItemClickListener {
  final CYActivity activity;

  CYItemClickListener(CYActivity paramCYActivity) {
    this.activity = paramCYActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    PCDiskManagerActivity.addOrDownloadMode = 0;
    Intent localIntent = new Intent(this.activity, FileManagerActivity.class);
    // Positions are shifted by one, so list row 1 maps to fileItems index 0.
    localIntent.putExtra("diskName", CYActivity.selectedFiles.get(paramInt - 1).getFile().getName());
    // Categories 0–3 choose the checkPathName label; any other value sends none.
    switch (this.activity.category) {
    
    case 0:
    	localIntent.putExtra("checkPathName", "常用文件夹");
    	break;
    case 1:
    	localIntent.putExtra("checkPathName", "电脑图片");
    	break;
    case 2:
    	localIntent.putExtra("checkPathName", "电脑视频");
    	break;
    case 3:
    	localIntent.putExtra("checkPathName", "电脑音乐");
    	break;
    }

    this.activity.startActivity(localIntent);
  }
}
