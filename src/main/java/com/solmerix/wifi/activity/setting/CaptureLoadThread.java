/*
 * Builds the capture file sections on a worker thread, labels each with its item count, and then
 * asks the activity to post the update message; work happens only when captureActivity.loadFlag is
 * 0.
 */
package com.solmerix.wifi.activity.setting;

import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.util.FileSectionBuilder;
import com.solmerix.wifi.util.filecategories.FileCategory;

final class CaptureLoadThread extends Thread {
	final CaptureActivity captureActivity;
	 CaptureLoadThread(final CaptureActivity baseActivity) {
		captureActivity = baseActivity;
	}
	@Override
		public void run() {
			// 在后台线程中执行获得列表操作，执行完通过handler callback 处理结果
			switch (captureActivity.loadFlag) {
			case 0:
				String title = null;
				// The adapter keeps the old list until the handler hands it the new one.
				captureActivity.sections = (new FileSectionBuilder(captureActivity))
						.buildTypeSections(FileCategory.DOWN_CAPTRUE);
				for (SectionItem section : captureActivity.sections) {
					// Appends the count to the title, e.g. "Photos" holding 3 items becomes
					// "Photos (3)".
					title = section.getTitle() + " (" + section.getItems().size() + ")";
					section.setTitle(title);
				}
				CaptureActivity.sendUpdateMessage(captureActivity);
				break;
			}
		}
}
