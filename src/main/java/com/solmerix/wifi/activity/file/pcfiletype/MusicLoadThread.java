/*
 * Runs one network request for MusicActivity off the UI thread. It checks the static task list,
 * connects the CommandManager singleton to the current task's host and port, then sends the
 * request chosen by loadAction. Each -1 result is reported through MusicActivity.showMessage with
 * the same message. loadAction, classifyType, selectedItem or selectedName must be set on the
 * activity before start.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import com.solmerix.wifi.net.client.CommandManager;

final class MusicLoadThread extends Thread {

	final MusicActivity activity;

	MusicLoadThread(MusicActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final void run() {
		MusicActivity.resetIfInvalid();
		// The || short-circuits, so an empty tasks list is reported without calling
		// get(taskIndex).
		if (MusicActivity.tasks.isEmpty()
				|| MusicActivity.tasks.get(MusicActivity.taskIndex) == null) {
			MusicActivity.showMessage(activity, "链接错误");
		} else {
			final CommandManager manager = CommandManager.getInstance();
			manager.setContext(activity);
			// connect returns -1 on failure; the thread then returns without sending any request.
			if (CommandManager.connect(
					MusicActivity.tasks.get(MusicActivity.taskIndex).getHost(),
					MusicActivity.tasks.get(MusicActivity.taskIndex).getPort()) == -1) {
				MusicActivity.showMessage(activity, "链接错误");
				return;
			}
			// 1 loads by classifyType, 2 adds selectedItem to its classify, 3 removes it, 6 counts selectedName;
			// others send nothing.
			switch (activity.loadAction) {
			case 1:
				System.out.println("####类别:" + activity.classifyType);
				MusicActivity.tasks
						.get(MusicActivity.taskIndex).getHost();
				if (manager.selectClassify(activity.classifyType, activity) == -1) {
					MusicActivity.showMessage(activity, "链接错误");
				}
				break;
			case 2:
				MusicActivity.tasks.get(MusicActivity.taskIndex)
						.getHost();
				// selectedItem must be non-null for actions 2 and 3.
				if (manager.addFolderClassify(activity.selectedItem.getFile()
						.getName(), activity.selectedItem.getClassifyId(), activity) == -1) {
					MusicActivity.showMessage(activity, "链接错误");
				}
				break;
			case 3:
				MusicActivity.tasks.get(MusicActivity.taskIndex)
						.getHost();
				if (manager.delFolderClassify(activity.selectedItem.getFile().getName(),
						activity.classifyType, activity) == -1) {
					MusicActivity.showMessage(activity, "链接错误");
				}
				break;
			case 6:
				// Each "\/" pair becomes one backslash and is stored back on the activity;
				// "E:\/Music" becomes "E:\Music".
				activity.selectedName = activity.selectedName.replace("\\/", "\\");
				if (manager.getDirInfo(activity.selectedName, activity) == -1) {
					MusicActivity.showMessage(activity, "链接错误");
				}
				break;
			default:
				break;
			}
		}
	}
}
