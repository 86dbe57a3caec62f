package com.solmerix.wifi.activity.file.pcfiletype;

import com.solmerix.wifi.net.client.CommandManager;

/**
 * Runs the request for requestType off the UI thread, against the queue entry at queueIndex.
 */
final class MusicLoadThread extends Thread {

	final MusicActivity activity;

	MusicLoadThread(MusicActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final void run() {
		// Called before itemQueue and queueIndex are read below.
		MusicActivity.prepareQueue();
		// An empty queue or a null current entry sends no request and only shows the error.
		if (MusicActivity.itemQueue.isEmpty()
				|| MusicActivity.itemQueue.get(MusicActivity.queueIndex) == null) {
			MusicActivity.showMessage(activity, "链接错误");
		} else {
			final CommandManager manager = CommandManager.getInstance();
			manager.setContext(activity);
			if (CommandManager.connect(
					MusicActivity.itemQueue.get(MusicActivity.queueIndex).getFile(),
					MusicActivity.itemQueue.get(MusicActivity.queueIndex).getPort()) == -1) {
				MusicActivity.showMessage(activity, "链接错误");
			}
			// 1 loads by classifyType, 2 uploads selectedItem, 3 moves it, 6 opens selectedName;
			// others send nothing.
			switch (activity.requestType) {
			case 1:
				System.out.println("####类别:" + activity.classifyType);
				MusicActivity.itemQueue
						.get(MusicActivity.queueIndex).getFile();
				if (manager.loadByType(activity.classifyType, activity) == -1) {
					MusicActivity.showMessage(activity, "链接错误");
				}
				break;
			case 2:
				MusicActivity.itemQueue.get(MusicActivity.queueIndex)
						.getFile();
				if (manager.uploadFtpFile(activity.selectedItem.getFile()
						.getName(), activity.selectedItem.getPath(), activity) == -1) {
					MusicActivity.showMessage(activity, "链接错误");
				}
				break;
			case 3:
				MusicActivity.itemQueue.get(MusicActivity.queueIndex)
						.getFile();
				if (manager.moveFile(activity.selectedItem.getFile().getName(),
						activity.classifyType, activity) == -1) {
					MusicActivity.showMessage(activity, "链接错误");
				}
				break;
			case 6:
				activity.selectedName.replace("\\/", "\\");
				if (manager.openUrl(activity.selectedName, activity) == -1) {
					MusicActivity.showMessage(activity, "链接错误");
				}
				break;
			default:
				break;
			}
		}
	}
}
