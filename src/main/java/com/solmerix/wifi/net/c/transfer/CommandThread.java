/*
 * Sends one control command for a FileTransferTask, chosen by the task's state at the moment run()
 * executes, and records it in currentCommand so ResponseReceiver knows how to read the reply. The
 * task reuses this one instance and hands it to an executor, so run() is called as a plain method
 * rather than as a started thread. The state must therefore be set before each execute. Each reply
 * that ResponseReceiver handles sets the next state and runs this object again, which moves the
 * transfer forward one command at a time.
 */
package com.solmerix.wifi.net.c.transfer;

import com.solmerix.wifi.net.client.CommandManager;

final class CommandThread extends Thread {
	final FileTransferTask transfer;

	CommandThread(FileTransferTask ftt) {
		transfer = ftt;
	}

	public final void run() {
		switch (transfer.state) {
		case 0:
			// currentCommand is set before sending so that a quick reply is matched against the
			// command it answers, not the previous one.
			transfer.currentCommand = "PASV";
			CommandManager.getInstance().sendFileTransferCmd(
					transfer.ftpSessionId,
					"PASV", transfer);
			return;
		case 1:
			transfer.currentCommand = "STOR";
			// Directory uploads take the target from the head of pendingFiles, which advanceQueue
			// leaves at index 0 for the file in progress; single-file uploads use currentFile's
			// remote path.
			if (transfer.directoryTask) {
				// With an empty queue nothing is sent, so no command is outstanding and no reply
				// will arrive to move the task on.
				if (transfer.pendingFiles == null
						|| transfer.pendingFiles.size() == 0)
					return;
				// A remark saved from the last data-connection-close reply is appended after '*'
				// to the target path.
				if (transfer.remark != null && !transfer.remark.equals("")) {
					if (transfer.pendingFiles.get(0).getName() != null
							&& !transfer.pendingFiles.get(0).getName()
									.equals("")) {
						String dir = transfer.pendingFiles.get(0)
								.getRemotePath();
						if (dir == null || "".equals(dir))
							return;
						// Drops the first character and then everything before the next '/':
						// remote path /a/b becomes a/b and then /b, which removes the top segment.
						// With no further '/', the else branch sends the name with no directory
						// part.
						dir = dir.substring(1, dir.length());
						if (dir.indexOf("/") != -1) {
							dir = dir.substring(dir.indexOf("/"));
							CommandManager.getInstance().sendFileTransferCmd(
									transfer.ftpSessionId,
									"STOR" + " "
											+ dir + "/"
											+ transfer.pendingFiles.get(0)
													.getName() + "*"
											+ transfer.remark, transfer);
						} else {
							CommandManager.getInstance().sendFileTransferCmd(
									transfer.ftpSessionId,
									"STOR"
											+ " "
											+ transfer.pendingFiles.get(0)
													.getName() + "*"
											+ transfer.remark,
									transfer);
						}

					} else {
						// An entry with no name sends only its remote directory, trimmed the same
						// way, or the whole path when it has a single segment.
						String dir = transfer.pendingFiles.get(0)
								.getRemotePath();
						if (dir == null || "".equals(dir))
							return;
						dir = dir.substring(1, dir.length());
						if (dir.indexOf("/") != -1) {
							dir = dir.substring(dir.indexOf("/"));
							CommandManager.getInstance().sendFileTransferCmd(
									transfer.ftpSessionId,
									"STOR" + " "
											+ dir + "*"
											+ transfer.remark, transfer);
						} else {
							CommandManager.getInstance().sendFileTransferCmd(
									transfer.ftpSessionId,
									"STOR"
											+ " "
											+ transfer.pendingFiles.get(0)
													.getRemotePath() + "*"
											+ transfer.remark, transfer);
						}

					}

				} else {
					// Without a remark the full remote path is sent, joined to the name by '/'
					// when the entry has a name.
					if (transfer.pendingFiles.get(0).getName() != null
							&& !transfer.pendingFiles.get(0).getName()
									.equals("")) {
						CommandManager.getInstance().sendFileTransferCmd(
								transfer.ftpSessionId,
								"STOR"
										+ " "
										+ transfer.pendingFiles.get(0)
												.getRemotePath()
										+ "/"
										+ transfer.pendingFiles.get(0)
												.getName(), transfer);
					} else {
						CommandManager.getInstance()
								.sendFileTransferCmd(
										transfer.ftpSessionId,
										"STOR"
												+ " "
												+ transfer.pendingFiles.get(0)
														.getRemotePath(),
										transfer);
					}
				}
			}else{
				CommandManager.getInstance().sendFileTransferCmd(
						(transfer.ftpSessionId),
						"STOR" + " "
								+ transfer.currentFile.getRemotePath(), transfer);
			}
			return;
			
		case 2:
			transfer.currentCommand = "SIZE";
			CommandManager.getInstance().sendFileTransferCmd(
					(transfer.ftpSessionId),
					"SIZE" + " "
							+ transfer.currentFile.getRemotePath(), transfer);
			return;
			
		case 3:
			transfer.currentCommand = "RETR"; 
			CommandManager.getInstance().sendFileTransferCmd(
					(transfer.ftpSessionId),
					"RETR" + " "
							+ transfer.currentFile.getRemotePath(), transfer);
			return;
			
		case 4:
			transfer.currentCommand = "LIST"; 
			CommandManager.getInstance().sendFileTransferCmd((transfer.ftpSessionId),
					"LIST" + " "
							+ transfer.remoteDir, transfer);
			return;
			
		case 5:
			transfer.currentCommand = "ABOR"; 
			CommandManager.getInstance().sendFileTransferCmd((transfer.ftpSessionId), //发送ABOR
					"ABOR", transfer);
			return;
			
		case 6:
			transfer.currentCommand = "QUIT"; 
			CommandManager.getInstance().sendFileTransferCmd((transfer.ftpSessionId),
					"QUIT", transfer);
			return;
			
		case 101:
			// connected starts true and is cleared by FileTransferTask.finish(), so a finished
			// task answers 500.
			if (transfer.connected)
				CommandManager.getInstance().replyFileTransfer(
						(transfer.ftpSessionId),
						"200"); // 200返回操作成功
			else
				CommandManager.getInstance().replyFileTransfer(
						(transfer.ftpSessionId),
						"500"); // 500返回操作失败
			return;
		default:
			return;
		}
	}
}
