package com.solmerix.wifi.activity.file.pcfiletype;

import com.solmerix.wifi.net.client.CommandManager;

/**
 * Runs the request for taskType off the UI thread, against the queue entry at queueIndex.
 */
final class VideoLoadThread extends Thread {

	final VideoActivity activity;

	VideoLoadThread(VideoActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final void run() {
		// Called before itemQueue and queueIndex are read below.
		VideoActivity.prepareQueue();
		// An empty queue or a null current entry sends no request and only shows the error.
		if (VideoActivity.itemQueue.isEmpty()
				|| VideoActivity.itemQueue.get(VideoActivity.queueIndex) == null) {
			VideoActivity.showMessage(activity, "链接错误");
		} else {
			final CommandManager manager = CommandManager.getInstance();
			manager.setContext(activity);
			if (CommandManager.connect(
					VideoActivity.itemQueue.get(VideoActivity.queueIndex).getFile(),
					VideoActivity.itemQueue.get(VideoActivity.queueIndex).getPort()) == -1) {
				VideoActivity.showMessage(activity, "链接错误");
			}
			// 1 loads by classifyType, 2 uploads selectedItem, 3 moves it, 6 opens selectedPath;
			// others send nothing.
			switch (activity.taskType) {
			case 1:
				System.out.println("####类别:" + activity.classifyType);
				VideoActivity.itemQueue
						.get(VideoActivity.queueIndex).getFile();
				if (manager.loadByType(activity.classifyType, activity) == -1) {
					VideoActivity.showMessage(activity, "链接错误");
				}
				break;
			case 2:
				VideoActivity.itemQueue.get(VideoActivity.queueIndex)
						.getFile();
				if (manager.uploadFtpFile(activity.selectedItem.getFile()
						.getName(), activity.selectedItem.getPath(), activity) == -1) {
					VideoActivity.showMessage(activity, "链接错误");
				}
				break;
			case 3:
				VideoActivity.itemQueue.get(VideoActivity.queueIndex)
						.getFile();
				if (manager.moveFile(activity.selectedItem.getFile().getName(),
						activity.classifyType, activity) == -1) {
					VideoActivity.showMessage(activity, "链接错误");
				}
				break;
			case 6:
				activity.selectedPath.replace("\\/", "\\");
				if (manager.openUrl(activity.selectedPath, activity) == -1) {
					VideoActivity.showMessage(activity, "链接错误");
				}
				break;
			default:
				break;
			}
		}
	}
}
