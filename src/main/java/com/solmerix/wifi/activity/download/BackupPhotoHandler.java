/*
 * Main-thread handler that turns BackupPhotoActivity message codes into UI work. Codes -2 and -1
 * toast the message text and close the activity, and -2 also calls BackupPhotoActivity.clearTasks.
 * Code 1 moves the progress bar to arg1. Code 2 resets AppContext.baseTaskCount, unregisters the
 * upload receiver and swaps the backup panel for the normal layout.
 */
package com.solmerix.wifi.activity.download;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.application.AppContext;

final class BackupPhotoHandler extends Handler {
	final BackupPhotoActivity activity;

	BackupPhotoHandler(BackupPhotoActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case -2:
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			BackupPhotoActivity.clearTasks();
			activity.finish();
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		case 1:
			activity.progressBar.setProgress(message.arg1);
			break;
		case 2:
			AppContext.baseTaskCount = 0;
			activity.unregisterUploadReceiver();
			activity.backupLayout.setVisibility(View.GONE);
			activity.linearLayout.setVisibility(View.VISIBLE);
			break;
		}
		// Runs for every code, unknown ones included, so any posted message hides the loading
		// indicator.
		BackupPhotoActivity.dismissLoading();
		super.handleMessage(message);
	}
}
