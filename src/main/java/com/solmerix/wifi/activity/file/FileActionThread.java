/*
 * Runs one network request for the file manager screen on a worker thread, chosen by the
 * activity's requestType. It first calls resetIfInvalid, then needs a non-empty task list with a
 * non-null entry at taskIndex, whose host and port are used to connect through the shared
 * CommandManager. The activity is handed to each CommandManager call. A return of -1 from connect
 * or from the request shows the connection-error message instead of going further.
 */
package com.solmerix.wifi.activity.file;

import com.solmerix.wifi.net.client.CommandManager;

/**
 * The work thread for actions, such as add/delete class.
 */
final class FileActionThread extends Thread {

	/**
	 * Activity whose currentPath, selectedItem, targetPath and requestType fields drive the
	 * request, and which receives results and messages.
	 */
	final FileManagerActivity activity;

	FileActionThread(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		FileManagerActivity.resetIfInvalid();
		// An empty task list or a null current task skips connecting and shows the
		// connection-error message from the else branch.
		if (!FileManagerActivity.tasks.isEmpty()
				&& FileManagerActivity.tasks.get(FileManagerActivity.taskIndex) != null) {
			CommandManager manager = CommandManager.getInstance();
			manager.setContext(this.activity);
			// A failed connect only shows a message, and nothing is sent.
			if (CommandManager.connect(
					FileManagerActivity.tasks.get(FileManagerActivity.taskIndex).getHost(),
					FileManagerActivity.tasks.get(FileManagerActivity.taskIndex).getPort()) == -1) {
				FileManagerActivity.showMessage(this.activity, "链接错误");
				return;
			}
			// Values 1 and 5 list or search currentPath, 2 and 3 add or remove a classification on
			// the selected folder, 4 adds the selected item's own classify id, and 6 reads
			// targetPath; any other value sends nothing after connecting.
			switch (this.activity.requestType) {
			case 1:
				// find folder information.
				FileManagerActivity.tasks.get(FileManagerActivity.taskIndex).getHost();
				if (manager.findFolder(this.activity.currentPath, this.activity) == -1) {
					FileManagerActivity.showMessage(this.activity, "链接错误");
				}
				break;
			case 2:
				// add folder classify action.
				FileManagerActivity.tasks.get(FileManagerActivity.taskIndex).getHost();
				// The folder path is parentPath, a backslash, then the name; the class id is
				// addOrDownloadMode minus one, so mode 2 sends id 1.
				if (manager.addFolderClassify(
						this.activity.selectedItem.getParentPath() + "\\"
								+ this.activity.selectedItem.getFile().getName(),
						PCDiskManagerActivity.addOrDownloadMode - 1, this.activity) == -1) {
					FileManagerActivity.showMessage(this.activity, "链接错误");
				}
				break;
			case 3:
				// del folder classify action.
				FileManagerActivity.tasks.get(FileManagerActivity.taskIndex).getHost();
				if (manager.delFolderClassify(
						this.activity.selectedItem.getParentPath() + "\\"
								+ this.activity.selectedItem.getFile().getName(),
						PCDiskManagerActivity.addOrDownloadMode - 1, this.activity) == -1) {
					FileManagerActivity.showMessage(this.activity, "链接错误");
				}
				break;
			case 4:
				// add custom class action.
				FileManagerActivity.tasks.get(FileManagerActivity.taskIndex).getHost();
				if (manager.addFolderClassify(
						this.activity.selectedItem.getParentPath() + "\\"
								+ this.activity.selectedItem.getFile().getName(),
						this.activity.selectedItem.getClassifyId(), this.activity) == -1) {
					FileManagerActivity.showMessage(this.activity, "链接错误");
				}
				break;
			case 5:
				// search folder.
				FileManagerActivity.tasks.get(FileManagerActivity.taskIndex).getHost();
				if (manager.searchFolder(this.activity.currentPath, this.activity) == -1) {
					FileManagerActivity.showMessage(this.activity, "链接错误");
				}
				break;
			case 6:
				// A backslash followed by a slash collapses to one backslash, so a targetPath of
				// C:\/docs is sent as C:\docs.
				this.activity.targetPath = this.activity.targetPath.replace("\\/", "\\");
				if (manager.getDirInfo(this.activity.targetPath, this.activity) == -1) {
					FileManagerActivity.showMessage(this.activity, "链接错误");
				}
				break;
			default:
				break;
			}
		} else {
			FileManagerActivity.showMessage(this.activity, "链接错误");
		}
	}
}
