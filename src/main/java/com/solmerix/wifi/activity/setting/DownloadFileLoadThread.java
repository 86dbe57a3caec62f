/*
 * Builds the downloaded-file sections on a worker thread when downloadFileActivity.loadFlag is 0.
 * It broadcasts whether any section exists, adds item counts to the section titles, and then asks
 * the activity to post the update message.
 */
package com.solmerix.wifi.activity.setting;

import android.content.Intent;

import com.solmerix.wifi.util.FileSectionBuilder;
import com.solmerix.wifi.util.filecategories.FileCategory;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;

final class DownloadFileLoadThread extends Thread {
	final DownloadFileSelectActivity downloadFileActivity;
	 DownloadFileLoadThread(final DownloadFileSelectActivity downloadFileActivity) {
		super();
		this.downloadFileActivity = downloadFileActivity;
	}
	@Override
		public void run() {
			// 在后台线程中执行获得列表操作，执行完通过handler callback 处理结果
			switch (downloadFileActivity.loadFlag) {
			case 0:
				String title = null;
				// The adapter keeps the old list until the handler hands it the new one.
				downloadFileActivity.sections = (new FileSectionBuilder(downloadFileActivity))
						.buildTypeSections(FileCategory.DOWNLOAD_FILE);
				
				// Null or empty sections send the action ending in "false", and anything else
				// sends the one ending in "true"; the broadcast goes out before the titles gain
				// their counts.
				if(downloadFileActivity.sections==null||downloadFileActivity.sections.size()==0){
					Intent intent = new Intent();
					intent.setAction("com.solmerix.wifi.delete.icon.false");
					downloadFileActivity.sendBroadcast(intent);
				}else{
					Intent intent = new Intent();
					intent.setAction("com.solmerix.wifi.delete.icon.true");
					downloadFileActivity.sendBroadcast(intent);
				}
				for (SectionItem section : downloadFileActivity.sections) {
					// For example, a section titled "Video" with 2 items becomes "Video (2)".
					title = section.getTitle() + " (" + section.getItems().size() + ")";
					section.setTitle(title);
				}
				DownloadFileSelectActivity.sendUpdateMessage(downloadFileActivity);
				break;
			}
		}
	}
