/*
 * Handles taps in the PPT file list. Tapping a folder appends its name to currentPath and starts
 * activity.loadThread; tapping a .ppt, .pptx or .dps file broadcasts its full path, sets
 * PcControlPPTActivity.returnedFromDisk, sets result 1 and finishes the activity. Other files do
 * nothing.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.MyFile;

//当item点击时做什么操作！！(尤其进行了一系列的条件判断！！)
final class PptFileItemClickListener implements AdapterView.OnItemClickListener {

	final PPTFileManagerActivity activity;
	
	PptFileItemClickListener(PPTFileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final synchronized void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is one ahead of the fileItems index, so position 1 reads
		// fileItems.get(0).
		position -= 1;

		if (activity.currentPath == null) {
			activity.currentPath = "";
		}
		MyFile f = null;
		FileItem2 fileItem  = activity.fileItems.get(position);
		f = fileItem.getFile();
		if (f.getIsDir() == 0) {
			if (fileItem.getExtension().equalsIgnoreCase(".ppt")
			|| fileItem.getExtension().equalsIgnoreCase(".pptx")
			|| fileItem.getExtension().equalsIgnoreCase(".dps")) {
				String path = fileItem.getPath() + "\\" + f.getName();
				Intent intent = new Intent();
				intent.putExtra("filePath", path);
				intent.setAction(AppConstants.actionPptFilePath);
				activity.sendBroadcast(intent);
				PcControlPPTActivity.returnedFromDisk = true;
				activity.setResult(1, new Intent());
				activity.finish();
			}
		} else {  
			// Segments are joined with a backslash unless currentPath is empty: "" plus D: gives
			// D:, then D: plus slides gives D:\slides.
			StringBuilder currentPathBuilder = new StringBuilder(activity.currentPath);
			if (!activity.currentPath.equals("")) {
				currentPathBuilder.append("\\");
			}
			currentPathBuilder.append(f.getName());
			activity.currentPath = currentPathBuilder.toString();
			activity.showLoading("查询文件...");
			// Mode 5 is used when PCDiskManagerActivity.addOrDownloadMode is non-zero, otherwise
			// mode 1, which PptFileThread lists with findFolder.
			if (PCDiskManagerActivity.addOrDownloadMode != 0) {
				activity.loadMode = 5;
			} else {
				activity.loadMode = 1;
			}
			AppContext.executor.execute(activity.loadThread);
		}
	}
}
