package com.solmerix.wifi.activity.pccontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.net.vo.MyFile;

/**
 * Opens the file manager for the tapped disk and waits for its result.
 */
final class DiskItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  final PPTPcDiskManagerActivity activity;
  
  DiskItemClickListener(PPTPcDiskManagerActivity activity){
    this.activity=activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Rows are offset by one: position 1 reads fileItems index 0, and position 0 would give index
    // -1.
    int pos = position - 1;
    if (this.activity.currentPath == null) {
    	this.activity.currentPath = "";
    } 
    MyFile diskFile = this.activity.fileItems.get(pos).getFile();
    Intent intent = new Intent(this.activity, PPTFileManagerActivity.class);
    intent.putExtra("diskName", diskFile.getName());
    intent.putExtra("_myFile", diskFile);
    // The checkPathName extra is added only when the description equals this literal.
    if ("我的桌面".equals(diskFile.getDesc())) intent.putExtra("checkPathName", diskFile.getDesc());
    // The result comes back with request code 1.
    this.activity.startActivityForResult(intent, 1);

  }
}
