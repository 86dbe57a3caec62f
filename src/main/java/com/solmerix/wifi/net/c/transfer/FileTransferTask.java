/*
 * Runs one file or directory transfer between the phone and a PC, using a command channel plus a
 * FileSender data session. The constructor registers a ResponseReceiver and starts the first step:
 * PASV for a single file, LIST for a directory download, or a local scan followed by advanceQueue
 * for a directory upload. CommandThread sends the command selected by state, and ResponseReceiver
 * reads each reply and sets the next state. advanceQueue walks pendingFiles one file at a time.
 * finish() unregisters the receiver, closes the data session, broadcasts the end and clears the
 * shared fields.
 */
package com.solmerix.wifi.net.c.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileTransferItem;
import com.solmerix.wifi.net.client.callback.ProgressListener;
import com.solmerix.wifi.net.ftp.transfer.FileSender;
import com.solmerix.wifi.service.FileTransferService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件传输
 */
public final class FileTransferTask implements ObjectResultListener, ProgressListener, com.solmerix.wifi.net.client.ftp.ProgressListener {
	
	/** 目录保存路径 */
	private String directoryPath = AppConstants.storageRoot + "/"
			
			+ AppConstants.hiddenDirName + "/Download/Directory/";
	
	/** 下载路径 */
	private String downloadPath = AppConstants.storageRoot + "/"
			+ AppConstants.hiddenDirName + "/Download/";
	/** 传输完成状态 */
	public boolean finished = false;

	private Context context;
	/** 文件数 */
	public int totalFiles = 0;
	/** 发送文件数 */
	public int sentCount = 0;
	/** ftpSessionId */
	int ftpSessionId;
	
	/**
	 * Data connection; connected by ResponseReceiver on a PASV reply, and closed after each file
	 * and in finish().
	 */
	FileSender session = null;
	
	/**
	 * Last command sent; ResponseReceiver parses a reply as a listing only while this is LIST.
	 */
	String currentCommand = "";
	
	/**
	 * Read by CommandThread's state 101 to answer 200 or 500.
	 */
	boolean connected = true;
	
	FileTransferItem currentFile;
	
	/**
	 * Work queue: the head entry is the file in progress and is removed only when its data
	 * connection closes. finish() sets it to null.
	 */
	List<FileTransferItem> pendingFiles = new ArrayList<FileTransferItem>();
	/** 远程目录 */
	String remoteDir = null;
	/**
	 * Upload: the local parent path that is stripped from scanned paths to build remote dirs.
	 * Download: the remote base given to newly listed entries.
	 */
	String remoteRoot = null;

	/** 传输文件名 */
	private String filePath = null;
	/** 传输类型 */
	boolean directoryTask = false;

	/**
	 * Text after the code in the last data-connection-close reply; it is sent after '*' in the
	 * next directory STOR.
	 */
	String remark = null;

	/** 下一条命令：0 PASV，1 STOR，2 SIZE，3 RETR，4 LIST，5 ABOR，6 QUIT，101 应答 */
	int state = 0;
	/** 命令工作线程 */
	Thread commandThread = new CommandThread(this);

	/**
	 * IP消息意图处理
	 */
	private BroadcastReceiver resultReceiver = new ResponseReceiver(
			this);

	public FileTransferTask(Context context, FileTransferItem requestVo,
			int ftpSessionId) {
		this.context = context;
		this.currentFile = requestVo;
		this.ftpSessionId = ftpSessionId;
		filePath = requestVo.getLocalPath();
		totalFiles = 0;
		sentCount = 0;
		session = new FileSender();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionFileTransferRsp);
		filter.addAction(AppConstants.actionFileTransferPctom);
		this.context.registerReceiver(resultReceiver, filter);

		if (requestVo.isDirectory()) {
			// 电脑下载（传输模式 1：上传）
			if (requestVo.getTransferMode() == 1) {
				// Example: local path /sdcard/x/photos gives remoteRoot /sdcard/x, so a file in
				// /sdcard/x/photos/y gets the remote dir /photos/y.
				remoteRoot = requestVo.getLocalPath().substring(0,
						requestVo.getLocalPath().lastIndexOf("/"));
				this.directoryTask = requestVo.isDirectory();
				// The queue must be filled before advanceQueue reads it. An empty queue makes
				// advanceQueue send QUIT and then finish.
				this.collectFiles(requestVo.getLocalPath());
				this.advanceQueue();
			} else {
				// For downloads the item's local path holds the PC-side directory that LIST will
				// read.
				remoteDir = requestVo.getLocalPath() + "/"
						+ requestVo.getName();
				remoteRoot = "/" + requestVo.getName();
				this.directoryTask = requestVo.isDirectory();

				// Downloaded directory trees are placed under directoryPath, using the item's
				// name.
				String localPath = directoryPath
						+ requestVo.getName();
				File file = new File(localPath);
				if (!file.exists() || !file.isDirectory()) {
					file.mkdirs();
				}
				pendingFiles.clear();
				state = 4;
				AppContext.executor.execute(commandThread);

			}

		} else {
			System.out.println("手机上传：" + requestVo.getLocalPath());
			state = 0;
			AppContext.executor.execute(commandThread);
		}
	}

	/**
	 * 递归扫描目录，获取目录下的所有文件
	 * 
	 * @param path
	 */
	private void collectFiles(String path) {
		File file = new File(path);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null) {
				return;
			}
			for (File f : files) {
				// 跳过隐藏文件
				try {
					// Names starting with '.' are skipped; the catch also skips an empty name,
					// where substring throws.
					if(f.getName().substring(0, 1).equals(".")) continue;
				} catch (Exception e) {
					continue;
				}
				if (f.isDirectory()) {
					// Only an empty subdirectory gets a queue entry of its own, with a trailing
					// '/'; non-empty ones are covered by their files through the recursion.
					if (f.listFiles() != null
							&& f.listFiles().length != 0)
						;
					else {
						FileTransferItem diritem = new FileTransferItem();
						diritem.setType(1);
						diritem.setLocalPath(f.getPath() + "/");
						diritem.setRemoteDir((f.getPath().replace(remoteRoot, "") + "/"));
						pendingFiles.add(diritem);
					}
					collectFiles(f.getPath());
				} else {
					// totalFiles counts every non-hidden file, but zero-length files are not
					// queued: three files with one empty give totalFiles 3 and two entries.
					totalFiles++;
					FileTransferItem item = new FileTransferItem();
					if (f.length() != 0) {
						item.setType(1);
						item.setDirectory(false);
						item.setLocalPath(f.getPath());
						item.setName(f.getName());
						item.setSize(f.length());

						if (!item.isDirectory()
								&& f.getName().indexOf(".") != -1) {
							// The extension runs from the first '.', so a.tar.gz gives .tar.gz.
							item.setExtension(f.getName().substring(
									f.getName().indexOf(".")));
						}
						item.setLastModified(f.lastModified());
						item.setRemoteDir(path.replace(remoteRoot, ""));
						pendingFiles.add(item);
					}
				}
			}
		} else {
			// A path that is not a directory ends the task at once.
			finished = true;
			this.finish();
		}
	}

	/*
	 * 文件队列轮询
	 */
	void advanceQueue() {
		// Directory entries at the head are dropped. The first file becomes currentFile and stays
		// at index 0 while PASV starts its transfer.
		while (true) {
			// The null check covers a queue already released by finish().
			if (this.pendingFiles == null || this.pendingFiles.size() == 0)
				break;
			currentFile = this.pendingFiles.get(0);
			if (currentFile.isDirectory()) {
				this.pendingFiles.remove(currentFile);
			} else {
				state = 0;
				AppContext.executor.execute(commandThread);
				return;
			}
		}
		// QUIT goes out before finish clears ftpSessionId, so it reaches this task's session.
		state = 6;
		this.finished = true;
		AppContext.executor.execute(new Runnable() {
			@Override
			public void run() {
				commandThread.run();
				finish();
			}
		});
		return;
	}

	/**
	 * 完成传输
	 */
	public final void finish() {
		finished = true;
		// unregisterReceiver throws when the receiver is no longer registered, as on a second
		// finish(), so the exception is swallowed.
		try {
			context.unregisterReceiver(resultReceiver); // 取消注册
		} catch (Exception exception) {
		}
		if (session != null) {
			session.close();
			session.stopDownload();
		}

		final Intent intent = new Intent();
		intent.putExtra("filepath", filePath);
		intent.setAction(FileTransferService.uploadFileAction);
		context.sendBroadcast(intent);
		// ResponseReceiver compares this id, so after it is zeroed any later reply for the old
		// session is ignored.
		ftpSessionId = 0;
		currentFile = null;
		currentCommand = null;
		connected = false;
		remark = null;
		if (pendingFiles != null) {
			pendingFiles.clear();
			pendingFiles = null;
		}
	}

	/**
	 * 
	 * progress需及时显示给用户
	 */
	@Override
	public final void onProgress(int size, int total) {
		// For a directory task, only a completed file counts. Progress then counts files, and a
		// broadcast goes out once totalFiles is reached. A single file tracks bytes and broadcasts
		// only on completion. These are progress broadcasts; finish() alone tells that the task ended.
		if(size == total){
			if (directoryTask) {
				currentFile.setProgress(currentFile.getProgress() + 1);
				sentCount++;
				if (this.totalFiles <= currentFile.getProgress()) {
					Intent intent = new Intent();
					intent.putExtra("filepath", filePath);
					intent.setAction(FileTransferService.progressAction);
					context.sendBroadcast(intent);
				}
			} else {
				currentFile.setProgress(size);

				Intent intent = new Intent();
				intent.putExtra("filepath", filePath);
				intent.setAction(FileTransferService.progressAction);
				context.sendBroadcast(intent);
			}
		}else if(!directoryTask){
			currentFile.setProgress(size);
		}
	}

	@Override
	public final void onProgress(long sentBytes) {
		// Overwrites the current file's progress with the running byte count, for either task
		// type.
		currentFile.setProgress(sentBytes);

	}

	@Override
	public final void onObjectResult(int resultCode, Object data) {
	}

	/**
	 * 取消传输
	 */
	public final void abort() {
		// currentFile is null after finish(), so a finished task sends no broadcast here but still
		// sends ABOR.
		if (currentFile != null) {
			Intent intent = new Intent();
			intent.putExtra("filepath", filePath);
			intent.setAction(FileTransferService.uploadFileAction);
			context.sendBroadcast(intent);
		}
		// A data-connection-abort reply makes ResponseReceiver call finish().
		state = 5;
		AppContext.executor.execute(commandThread);
	}



}
