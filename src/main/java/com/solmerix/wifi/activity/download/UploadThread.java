/*
 * Background thread that cancels UploadActivity.selectedTask on the remote side and drops it from
 * the shared queue. It checks the static task list and connects to the selected task's ip and
 * port. It then sends cancelJob with type 1 for uploads or 0 otherwise, plus the task's job id.
 * Failures reach the user through a delayed -2 message.
 */
package com.solmerix.wifi.activity.download;

import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.service.FileTransferService;

final class UploadThread extends Thread {
	final UploadActivity uploadActivity;

	UploadThread(UploadActivity activity) {
		uploadActivity = activity;
	}

	public final void run() {
		if (uploadActivity.selectedTask != null) {
			UploadActivity.resetIfInvalid();
			if (UploadActivity.tasks.isEmpty()
					|| UploadActivity.tasks
							.get(UploadActivity.taskIndex) == null) {
				uploadActivity.sendDelayedMessage("链接错误", -2);
			} else {

				CommandManager commandManager = CommandManager.getInstance();
				commandManager.setContext(uploadActivity);
				if (CommandManager.connect(
						UploadActivity.tasks
								.get(UploadActivity.taskIndex).getIp(),
						UploadActivity.tasks
								.get(UploadActivity.taskIndex).getPort()) == -1) {
					// A failed connect posts -2 and the cancel below is not attempted.
					uploadActivity.sendDelayedMessage("链接错误", -2);
					return;
				}
				boolean upload = uploadActivity.selectedTask.isUpload();
				int jobId = uploadActivity.selectedTask.getJobId();
				if (commandManager.cancelJob((upload ? 1 : 0), jobId,
						uploadActivity) == -1) {
					// A failed cancel does not return, so the task is still removed from the local
					// queue.
					uploadActivity.sendDelayedMessage("链接错误", -2);
				}
				if (uploadActivity.taskList != null
						&& FileTransferService.fileQueue != null) {
					FileTransferService.fileQueue.remove(uploadActivity.selectedTask);
				}
			}
		}
	}
}
