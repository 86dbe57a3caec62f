/*
 * Background thread that cancels the current photo backup job on the remote side. It acts only
 * when activity.progress holds a non-zero job id. It checks the shared task list, connects to the
 * selected task's ip and port, and sends cancelJob for that id. It reports back through
 * activity.postMessage with -2 on any failure and 2 on success, which are the codes
 * BackupPhotoHandler handles.
 */
package com.solmerix.wifi.activity.download;

import com.solmerix.wifi.net.client.CommandManager;

final class BackupPhotoLinkThread extends Thread {
	final BackupPhotoActivity activity;

	BackupPhotoLinkThread(BackupPhotoActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (activity.progress != 0) {
			BackupPhotoActivity.resetIfInvalid();
			if (BackupPhotoActivity.tasks.isEmpty()
					|| BackupPhotoActivity.tasks
							.get(BackupPhotoActivity.taskIndex) == null) {
				activity.postMessage("链接错误",
						-2);
			} else {

				CommandManager commandManager = CommandManager.getInstance();
				commandManager.setContext(activity);
				if (CommandManager.connect(
						BackupPhotoActivity.tasks
								.get(BackupPhotoActivity.taskIndex).getIp(),
						BackupPhotoActivity.tasks
								.get(BackupPhotoActivity.taskIndex).getPort()) == -1) {
					// A failure here posts -2 and the steps below are skipped.
					activity.postMessage(
							"链接错误", -2);
					return;
				}
				// The first argument 1 matches the value UploadThread sends for upload jobs.
				if (commandManager.cancelJob(
						1, activity.progress, activity) == -1) {
					activity.postMessage(
							"链接错误", -2);
					return;
				}
				activity.postMessage(
						null, 2);
			}
		}
	}
}
