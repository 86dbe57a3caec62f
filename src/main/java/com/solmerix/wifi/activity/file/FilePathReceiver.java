/*
 * On the transfer-state broadcast, finds the first file item whose parentPath, a slash and its
 * name equal the filepath extra, sets that item's status to 0 and refreshes the adapter.
 */
package com.solmerix.wifi.activity.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.model.FileItem2;

/**
 * Resets the status of the file item whose path arrives with the broadcast.
 */
final class FilePathReceiver extends BroadcastReceiver {

	final FileManagerActivity activity;

	FilePathReceiver(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppConstants.ACTION_TRANSFER_STATE)) {
			try {
				if (this.activity.fileItems != null) {
					String filePath = intent.getStringExtra("filepath");
					if (null != filePath) {
						for (FileItem2 item : this.activity.fileItems) {
							// Matching joins with a forward slash, so an item with parent D:/music
							// and name a.mp3 matches only D:/music/a.mp3.
							if ((item.getParentPath() + "/" + item.getFile().getName())
									.equals(filePath)) {
								item.setStatus(0);
								this.activity.fileAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			} catch (Exception ignored) {
			}

		}
	}
}
