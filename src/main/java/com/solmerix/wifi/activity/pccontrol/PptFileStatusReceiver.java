/*
 * Marks a file in the PPT list when a transfer-state broadcast names it: the filepath extra is
 * compared with each item's path, a slash and its file name, and the first match gets status 0 and
 * an adapter refresh.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.model.FileItem2;

import java.util.Iterator;
import java.util.List;

/**
 * 文件传输状态的广播接收
 */
final class PptFileStatusReceiver extends BroadcastReceiver {

	final PPTFileManagerActivity activity;

	PptFileStatusReceiver(PPTFileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String path = "";
		List<FileItem2> files = null;
		if (intent.getAction().equals(AppConstants.ACTION_TRANSFER_STATE) && activity.fileItems != null) {
			try {
				path = intent.getStringExtra("filepath");
				if (path != null) {
					files = activity.fileItems;
					Iterator<FileItem2> iterator = files.iterator();
					FileItem2 fileItem = null;
					// Only the first match changes; any exception, such as one from a null adapter
					// or file, is swallowed and ends the search.
					while (iterator.hasNext()) {
						fileItem = iterator.next();
						String pathName = fileItem.getPath() + "/" + fileItem.getFile().getName();
						if (pathName.equals(path)) {
							fileItem.setStatus(0);
							activity.adapter.notifyDataSetChanged();
							break;
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

}
