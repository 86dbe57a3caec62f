/*
 * Applies a folder listing on the main thread. What 1 replaces the contents of
 * downloadDirActivity.files with the List<FileItem> in obj, then shows either the list or the
 * empty text; what -1 toasts the String in obj. Loading is dismissed after every message.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.model.FileItem;

import java.util.List;

final class DownloadDirMessageHandler extends Handler {
		final DownloadDirSelectActivity downloadDirActivity;
		 DownloadDirMessageHandler(final DownloadDirSelectActivity downloadDirActivity) {
			super();
			this.downloadDirActivity = downloadDirActivity;
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The existing files list is emptied and refilled in place, so anything holding
				// that same list reference sees the new contents.
				downloadDirActivity.files.clear();
				downloadDirActivity.files.addAll((List<FileItem>) msg.obj);
				if (downloadDirActivity.files != null
						&& downloadDirActivity.files.size() != 0) {
					downloadDirActivity.emptyText.setVisibility(View.GONE);
					downloadDirActivity.listView.setVisibility(View.VISIBLE);
					downloadDirActivity.adapter.notifyDataSetChanged();
				} else {
					downloadDirActivity.emptyText.setVisibility(View.VISIBLE);
					downloadDirActivity.listView.setVisibility(View.GONE);
				}
				break;
			
			case -1:
				Toast.makeText(downloadDirActivity.getApplicationContext(),
						(String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			}
			DownloadDirSelectActivity.dismissLoading();
			super.handleMessage(msg);
		}
	}
