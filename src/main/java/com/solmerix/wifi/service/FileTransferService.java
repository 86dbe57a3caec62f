/*
 * Queues files to be sent and transfers them one at a time. Each start command carries a
 * FileTransferItem, which joins the static queue unless its path is already there. The idle flag,
 * changed here only under the service's lock, lets a single transfer thread run, and that thread
 * always takes the queue head. When a broadcast on uploadFileAction reports a finished path, the
 * receiver removes that item, sets idle again and asks for the next transfer.
 */
package com.solmerix.wifi.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileTransferItem;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.c.transfer.TransferManager;

import java.util.ArrayList;
import java.util.List;

public class FileTransferService extends Service {

	public  static List<FileTransferItem> fileQueue = new ArrayList<FileTransferItem>();// 需要传送的文件的队列
	private TransferManager transferHelper = null;
	int sequence = 0;
	public static String uploadFileAction = "com.solmerix.wifi.uploadFileAction";
	public static String progressAction = "com.solmerix.wifi.transferProgressAction";
	boolean idle = true;

	/**
	 * 空闲且队列不为空时，启动传输线程处理队列中的第一个文件.
	 */
	final void startNextTransfer() {
		synchronized (this) {
			// Clearing idle before the executor runs the thread stops a second call from starting
			// a parallel transfer; only the finish receiver sets it true again.
			if (idle && fileQueue != null && fileQueue.size() != 0) {
				idle = false;
				AppContext.executor.execute(progressThread);
			}
		}
	}

	/**
	 * 将文件按顺序加入队列，已在队列中的文件不重复加入.
	 */
	private void enqueueFile(FileTransferItem item) {
		boolean exist = false;
		for (FileTransferItem fileTransferItem : fileQueue) {
			if (item.getFilePath().equals(fileTransferItem.getFilePath())) {
				exist = true;
				break;
			}
		}
		if (!exist) {
			fileQueue.add(item);
			startNextTransfer();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private Thread progressThread = new TransferProgressThread(this);

	
	@Override
	public void onCreate() {
		CommandManager.getInstance().setContext(this);
		transferHelper = new TransferManager(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(uploadFileAction);
		registerReceiver(finishReceiver, filter);
		super.onCreate();
	}

	private BroadcastReceiver finishReceiver = new TransferFinishReceiver(this);

	@Override
	public void onDestroy() {
		this.unregisterReceiver(finishReceiver);
		transferHelper.release();
		// Leaving idle false after destroy keeps startNextTransfer from launching more transfers.
		idle = false;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				FileTransferItem item = (FileTransferItem) bundle
						.getSerializable("fileTransfer");
				if (item != null) {
					System.out.println("需要传输的文件："+item.getFilePath()+","+item.getFileName());
					this.enqueueFile(item);
				}
			}

		}
	}


}
