/*
 * Main-thread handler for UploadActivity. Codes -2 and -1 toast the message text and close the
 * screen, and -2 also calls UploadActivity.clearTasks. Code 1 copies FileTransferService.fileQueue
 * into taskList, refreshes the adapter and reposts itself one second later. It then shows the
 * bottom bar for a non-empty list, or the empty view for an empty one.
 */
package com.solmerix.wifi.activity.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.service.FileTransferService;

final class UploadHandler extends Handler {
	final UploadActivity uploadActivity;

	UploadHandler(UploadActivity activity) {
		uploadActivity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case -2:
			Toast.makeText(uploadActivity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			UploadActivity.clearTasks();
			uploadActivity.finish();
			break;
		case -1:
			Toast.makeText(uploadActivity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			uploadActivity.finish();
			break;
		case 1:
			if (uploadActivity.taskList != null
					&& FileTransferService.fileQueue != null) {
				uploadActivity.taskList.clear();
				uploadActivity.taskList
						.addAll(FileTransferService.fileQueue);
				uploadActivity.taskAdapter.notifyDataSetChanged();
				uploadActivity.sendDelayedMessage(null, 1);
				if (uploadActivity.taskList.size() != 0) {
					uploadActivity.emptyLayout
							.setVisibility(View.GONE);
					uploadActivity.bottomLayout
							.setVisibility(View.VISIBLE);
				} else {
					uploadActivity.emptyLayout
							.setVisibility(View.VISIBLE);
					uploadActivity.bottomLayout
							.setVisibility(View.GONE);
				}
			} else {
				// Returning here skips dismissLoading and ends the refresh loop, since no new
				// message 1 is posted.
				return;
			}
			break;
		}
		// Also reached for other codes, such as the 0 posted by onObjectResult.
		UploadActivity.dismissLoading();
		super.handleMessage(message);
	}
}
