/*
 * Drives the download list of DownloadActivity on the main thread. Message 1 refreshes tasks2 from
 * DownloadService.downloadTasks and then calls postMessage(null, 1) again, so the refresh repeats.
 * Message -1 shows its text and closes the activity. Any other message only dismisses the loading
 * indicator.
 */
package com.solmerix.wifi.activity.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.service.DownloadService;

final class DownloadHandler extends Handler {
	final DownloadActivity downloadActivity;

	DownloadHandler(DownloadActivity activity) {
		downloadActivity = activity;
	}

	/**
	 * Case 1 copies the service's task list into tasks2. The empty-state listLayout is hidden
	 * while there are tasks.
	 */
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (downloadActivity.tasks2 != null
					&& DownloadService.downloadTasks != null) {
				downloadActivity.tasks2.clear();
				downloadActivity.tasks2.addAll(DownloadService.downloadTasks);
				downloadActivity.adapter.notifyDataSetChanged();
				// The refresh keeps going only while both lists exist. Once either is null, the
				// else branch returns without posting again.
				downloadActivity.postMessage(null, 1);
				if (downloadActivity.tasks2.size() != 0) {
					downloadActivity.listLayout.setVisibility(View.GONE);
				} else {
					downloadActivity.listLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// This return also skips dismissing the loading indicator.
				return;
			}
			break;
		case -1:
			Toast.makeText(downloadActivity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			downloadActivity.finish();
			break;
		}
		DownloadActivity.dismissLoading();
		super.handleMessage(message);
	}
}
