/*
 * Reads command-channel replies broadcast for one FileTransferTask and moves the task to its next
 * step. Replies are matched to the task by session id. While the last command was LIST, the text
 * is parsed as a directory listing that extends the queue and picks the next directory or starts
 * the file transfers. Otherwise the leading numeric code selects an action, such as connecting the
 * data session, starting an upload or download, moving to the next file, or finishing. Error codes
 * only show a toast and leave the task where it is.
 */
package com.solmerix.wifi.net.c.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.enums.FtpCode;
import com.solmerix.wifi.model.FileEntry;
import com.solmerix.wifi.model.FileTransferItem;
import com.solmerix.wifi.net.vo.FileTransferMsgRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 应答接收
 */
final class ResponseReceiver extends BroadcastReceiver {
	final FileTransferTask transfer;

	ResponseReceiver(FileTransferTask ftt) {
		transfer = ftt;
	}

	/**
	 * Accepts a listed name only when it is a single path component, with no separator, no NUL and
	 * not '.' or '..', so joining it onto remoteDir keeps it inside that directory.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.length() != 0 && !name.equals(".")
				&& !name.equals("..") && name.indexOf('/') == -1
				&& name.indexOf('\\') == -1 && name.indexOf('\0') == -1;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// Intents without extras are ignored.
		if (bundle != null) {
			final FileTransferMsgRsp fileTransferMsgRsp = (FileTransferMsgRsp) bundle
					.getSerializable("fileTransferMsgRsp");

			// A command the PC starts (actionFileTransferPctom) carries no reply.
			if (fileTransferMsgRsp == null || transfer.ftpSessionId != fileTransferMsgRsp.getFtpSessionId()) {
				return;
			}
			if (action.equals(AppConstants.actionFileTransferRsp)) {
				String rspCodeDes = fileTransferMsgRsp.getRspCodeDesc();
				// Empty or missing reply text is ignored.
				if (rspCodeDes == null || rspCodeDes.equals("")) {
					return;
				}
				if (FtpCode.E_FTP_CMD_LIST.getCommand().equals(transfer.currentCommand)) {
					// 200 ok
					if (fileTransferMsgRsp.getRspCodeDesc().indexOf(" ") == -1) {
						return;
					} else {
						// The code is the text before the first space. The listing follows it, one
						// entry per CRLF-separated line, each entry having four tab-separated
						// fields: type ('-' for a file), modified time, size and name. For
						// example, '-\t5\t12\ta.txt' is a 12-byte file named a.txt.
						if (Integer.parseInt(rspCodeDes.substring(0,
								rspCodeDes.indexOf(" "))) == 200) {

							String rspCodeDesArray = rspCodeDes.substring(
									rspCodeDes.indexOf(" ")).trim();
							String[] rspCodeDesVo = rspCodeDesArray
									.split("\\\r\n");

							List<FileEntry> fileEntryList = new ArrayList<FileEntry>();
							for (String s : rspCodeDesVo) {
								if (s == null || "".equals(s))
									continue;
								String[] vo = s.trim().split("\\\t");
								FileEntry fileEntry = new FileEntry();
								// Lines with any other number of fields are skipped.
								if (vo.length == 4) {
									if (!isPlainFileName(vo[3])) {
										continue;
									}
									fileEntry.setFile(vo[0].equals("-"));
									fileEntry.setModified(Long
											.parseLong(vo[1]));
									fileEntry.setSize(Long.parseLong(vo[2]));
									fileEntry.setName(vo[3]);
									fileEntryList.add(fileEntry);
								} else {
									continue;
								}
							}

							// An empty listing with nothing queued ends the task.
							if (fileEntryList.size() == 0
									&& transfer.pendingFiles.size() == 0) {
								transfer.finish();

							} else if (fileEntryList.size() == 0
									&& transfer.pendingFiles.size() != 0) {
								// Depth-first: the first queued directory becomes the next LIST
								// target, and remoteRoot becomes its listed remote dir plus its name
								// (for example, /a plus b gives /a/b). When no directory is left,
								// file downloads begin.
								FileTransferItem item = null;
								for (FileTransferItem fileTransferItem : transfer.pendingFiles) {
									if (fileTransferItem.isDirectory()) {
										item = fileTransferItem;
										transfer.remoteDir = item.getLocalPath();
										transfer.remoteRoot = item.getRemotePath() + "/" + item.getName();
										break;
									}
								}
								if (item != null) { 
									transfer.pendingFiles.remove(item);
									transfer.state = 4;
									AppContext.executor.execute(transfer.commandThread);
									return;

								} else {
									transfer.advanceQueue();
									return;
								}
							} else {
								// Each listed entry is queued as a type 2 item. Its local path is
								// remoteDir plus its name, and its remote dir is the current
								// remoteRoot. Entries are appended at the end, so directories
								// queued earlier are picked first below.
								for (FileEntry file : fileEntryList) {
									FileTransferItem item = new FileTransferItem();
									item.setType(2);
									item.setDirectory(file.isFile() ? false
											: true);
									item.setLocalPath(transfer.remoteDir + "/" + file.getName());
									item.setName(file.getName());
									item.setSize(file.getSize());
									if (!item.isDirectory()
											&& file.getName().indexOf(".") != -1) {
										item.setExtension(file
												.getName()
												.substring(
														file.getName()
																.indexOf(".")));
									}
									item.setLastModified(file.getModified());
									item.setRemoteDir(transfer.remoteRoot);

									transfer.pendingFiles.add(item);
								}

								// Same choice as above: the first directory in queue order is
								// listed next, and when none is left advanceQueue starts the file
								// downloads.
								FileTransferItem item = null;
								for (FileTransferItem fileTransferItem : transfer.pendingFiles) {
									if (fileTransferItem.isDirectory()) {
										item = fileTransferItem;
										transfer.remoteDir = item.getLocalPath();
										transfer.remoteRoot = item.getRemotePath() + "/" + item.getName();
										break;
									}
								}

								if (item != null) {
									transfer.pendingFiles.remove(item);
									transfer.state = 4;
									AppContext.executor.execute(transfer.commandThread);
									return;

								} else {
									transfer.advanceQueue();
									return;
								}
							}
						}
					}
				} else {
					int code = 0;
					try {
						// A reply with no space is all code; otherwise the code is the text before
						// the first space. A code that does not parse is ignored.
						if (rspCodeDes.indexOf(" ") == -1) {
							code = Integer.parseInt(rspCodeDes);
						} else {
							code = Integer.parseInt(rspCodeDes.substring(0,
									rspCodeDes.indexOf(" ")));
						}
					} catch (Exception e) {
						return;
					}

					if (code == FtpCode.E_FTP_RSP_CODE_OPENED_DATA_CONN
							.getCode()) {
						// Uploads start sending the local file once the data connection is open;
						// downloads start in the file-status branch instead.
						if (transfer.currentFile.getTransferMode() == 1) {
							transfer.session.startUpload(transfer.currentFile.getLocalPath());
						}
					} else if (code == FtpCode.E_FTP_RSP_CODE_SUCCESS
							.getCode()) {
					} else if (code == FtpCode.E_FTP_RSP_CODE_FILE_STATUS
							.getCode()) {
						try {
							// The size is the text after the code; if it does not parse, the size
							// already on the item is kept.
							transfer.currentFile.setSize(Long.parseLong(rspCodeDes.substring(rspCodeDes.indexOf(" ")).trim()));
						} catch (Exception e) {

						}
						// The receiver is prepared with the expected size before RETR is queued,
						// and started after it.
						transfer.session.beginDownload(transfer, transfer.currentFile.getLocalPath(), transfer.currentFile.getSize());
						transfer.state = 3;
						AppContext.executor.execute(transfer.commandThread);
						transfer.session.startReceiving();
					} else if (code == FtpCode.E_FTP_RSP_CODE_DATA_CONN_CLOSE
							.getCode()) {
						/**
						 * 文件传输结束
						 */
						if (transfer.session != null) {
							// The data session is closed after each file; the next PASV reply
							// connects it again.
							transfer.session.close();
							transfer.session.stopDownload();
						}
						if (rspCodeDes.indexOf(" ") != -1) {
							// The text after the code is kept as the remark for the next STOR.
							transfer.remark = rspCodeDes.substring(rspCodeDes.indexOf(" ")).trim();
						}
						if (transfer.directoryTask) {
							if (transfer.pendingFiles != null && transfer.pendingFiles.size() != 0) {
								// The head entry is the file that just finished, left there by
								// advanceQueue.
								transfer.pendingFiles.remove(0);
							}
							transfer.advanceQueue();
						} else {
							transfer.finished = true;
							transfer.finish();
						}
					} else if (code == FtpCode.E_FTP_RSP_CODE_PASV_OK
							.getCode()) {
						// The text after the code is host:port, split at ':'. For example '
						// h:2100' gives host h and port 2100. The port part is not trimmed before
						// parsing.
						String[] S = rspCodeDes.substring(rspCodeDes.indexOf(" ")).split("\\:");
						transfer.currentFile.setHost(S[0].trim());
						transfer.currentFile.setPort(Integer.parseInt(S[1]));
						transfer.session.connect(transfer.currentFile.getHost(), transfer.currentFile.getPort(), transfer);
						// 设置下一个命令
						if (transfer.currentFile.getTransferMode() == 1)
							transfer.state = 1;
						else if (transfer.currentFile.getTransferMode() == 2)
							transfer.state = 2;
						// Mode 1 goes on to STOR and mode 2 to SIZE once the data session is
						// connected.
						AppContext.executor.execute(transfer.commandThread);
					} else if (code == FtpCode.E_FTP_RSP_CODE_CURRENT_PATH_SET_OK
							.getCode()) {
					} else if (code == FtpCode.E_FTP_RSP_CODE_CURRENT_PATH
							.getCode()) {
					} else if (code == FtpCode.E_FTP_RSP_CODE_OPENED_DATA_CONN_FAIL
							.getCode()) {
					} else if (code == FtpCode.E_FTP_RSP_CODE_DATA_CONN_ABOR
							.getCode()) {
						// An abort reply ends the task.
						transfer.finish();
					} else if (code == FtpCode.E_FTP_RSP_CODE_LOCAL_FAIL
							.getCode()) {
						// From here on, error codes only show a toast; the task is neither
						// advanced nor finished.
						Toast.makeText(context, "遇到本地错误", Toast.LENGTH_LONG).show();
					} else if (code == FtpCode.E_FTP_RSP_CODE_OUT_OF_DISK_SPACE
							.getCode()) {
						Toast.makeText(context, "电脑磁盘空间不足", Toast.LENGTH_LONG)
								.show();
					} else if (code == FtpCode.E_FTP_RSP_CODE_CMD_FAIL
							.getCode()) {
						Toast.makeText(context, "无效命令", Toast.LENGTH_LONG).show();
					} else if (code == FtpCode.E_FTP_RSP_CODE_PARAM_ERROR
							.getCode()) {
						Toast.makeText(context, "错误参数", Toast.LENGTH_LONG).show();
					} else if (code == FtpCode.E_FTP_RSP_CODE_NOT_EXEC
							.getCode()) {
						Toast.makeText(context, "命令没有执行", Toast.LENGTH_LONG).show();
					} else if (code == FtpCode.E_FTP_RSP_CODE_PAPAM_INVALID
							.getCode()) {
						Toast.makeText(context, "无效命令参数", Toast.LENGTH_LONG).show();
					} else if (code == FtpCode.E_FTP_RSP_CODE_FILE_DISABLE
							.getCode()) {
						Toast.makeText(context, "文件不可用", Toast.LENGTH_LONG).show();
					} else if (code == FtpCode.E_FTP_RSP_CODE_FILE_NAME_ERROR
							.getCode()) {
						Toast.makeText(context, "文件名不允许", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

}
