/*
 * Runs one network request for VideoActivity off the UI thread. It checks the static task list,
 * connects the CommandManager singleton to the current task's host and port, then sends the
 * request chosen by taskType. Each -1 result is reported through VideoActivity.postError with the
 * same message. taskType, classifyType, selectedItem or selectedPath must be set on the activity
 * before start.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import com.solmerix.wifi.net.client.CommandManager;

final class VideoLoadThread extends Thread {

	final VideoActivity activity;

	VideoLoadThread(VideoActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final void run() {
		VideoActivity.resetIfInvalid();
		// The || short-circuits, so an empty tasks list is reported without calling
		// get(taskIndex).
		if (VideoActivity.tasks.isEmpty()
				|| VideoActivity.tasks.get(VideoActivity.taskIndex) == null) {
			VideoActivity.postError(activity, "链接错误");
		} else {
			final CommandManager manager = CommandManager.getInstance();
			manager.setContext(activity);
			// connect returns -1 on failure; the thread then returns without sending any request.
			if (CommandManager.connect(
					VideoActivity.tasks.get(VideoActivity.taskIndex).getHost(),
					VideoActivity.tasks.get(VideoActivity.taskIndex).getPort()) == -1) {
				VideoActivity.postError(activity, "链接错误");
				return;
			}
			// 1 loads by classifyType, 2 adds selectedItem to its classify, 3 removes it, 6 counts selectedPath;
			// others send nothing.
			switch (activity.taskType) {
			case 1:
				System.out.println("####类别:" + activity.classifyType);
				VideoActivity.tasks
						.get(VideoActivity.taskIndex).getHost();
				if (manager.selectClassify(activity.classifyType, activity) == -1) {
					VideoActivity.postError(activity, "链接错误");
				}
				break;
			case 2:
				VideoActivity.tasks.get(VideoActivity.taskIndex)
						.getHost();
				// selectedItem must be non-null for task types 2 and 3.
				if (manager.addFolderClassify(activity.selectedItem.getFile()
						.getName(), activity.selectedItem.getClassifyId(), activity) == -1) {
					VideoActivity.postError(activity, "链接错误");
				}
				break;
			case 3:
				VideoActivity.tasks.get(VideoActivity.taskIndex)
						.getHost();
				if (manager.delFolderClassify(activity.selectedItem.getFile().getName(),
						activity.classifyType, activity) == -1) {
					VideoActivity.postError(activity, "链接错误");
				}
				break;
			case 6:
				// Each "\/" pair becomes one backslash and is stored back on the activity;
				// "F:\/Movies" becomes "F:\Movies".
				activity.selectedPath = activity.selectedPath.replace("\\/", "\\");
				if (manager.getDirInfo(activity.selectedPath, activity) == -1) {
					VideoActivity.postError(activity, "链接错误");
				}
				break;
			default:
				break;
			}
		}
	}
}
