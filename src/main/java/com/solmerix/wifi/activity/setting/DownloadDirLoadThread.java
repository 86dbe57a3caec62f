/*
 * Lists the folder at downloadDirActivity.currentPath on a worker thread and passes the FileItem
 * list to DownloadDirSelectActivity.sendUpdateMessage. Work happens only when loadFlag is 0; any
 * other value ends the run without listing or sending a message.
 */
package com.solmerix.wifi.activity.setting;

import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.util.FileSectionBuilder;
import com.solmerix.wifi.util.filecategories.FileLister;

import java.util.List;

final class DownloadDirLoadThread extends Thread {
		final DownloadDirSelectActivity downloadDirActivity;
		 DownloadDirLoadThread(final DownloadDirSelectActivity downloadDirActivity) {
			super();
			this.downloadDirActivity = downloadDirActivity;
		}
		@Override
		public void run() {
			// 在后台线程中执行获得列表操作，执行完通过handler callback 处理结果
			switch (downloadDirActivity.loadFlag) {
			case 0:
				FileSectionBuilder fileSection = new FileSectionBuilder(
						downloadDirActivity);
				FileLister fl = new FileLister();
				// The path is read when the run starts, so the value set just before queueing is
				// the one listed.
				List<FileItem> rest = fl
						.listItems(downloadDirActivity.currentPath);
				// The list the adapter shows changes on the main thread only, in the handler.
				DownloadDirSelectActivity.sendUpdateMessage(downloadDirActivity, rest);
				break;
			}
		}
	}
