package com.solmerix.wifi.net.c.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.net.client.callback.ProgressListener;
import com.solmerix.wifi.net.ftp.transfer.FileSender;
import com.solmerix.wifi.net.vo.FileTransferMsgReq;

import java.util.HashMap;
import java.util.Map;

/**
 * Both progress callbacks are empty, so progress reported here is dropped.
 */
public final class TransferManager implements
ProgressListener, com.solmerix.wifi.net.client.ftp.ProgressListener{
	
	//存储每个传输任务
	Map<Integer, FileSender> transferTasks = new HashMap<Integer, FileSender>();
	
	FileTransferMsgReq request = null;
	
	String currentPath = "";

	Context context = null;
	
	int sessionId = 0;
		
	boolean running = true;
	
	/** 命令工作线程 */

	Thread worker  =new TransferWorker(this);
	
	/**
	 * IP消息意图处理
	 */
	private BroadcastReceiver responseReceiver = new TransferResponseReceiver(this);

 
	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	public TransferManager(Context context) {
		this.context = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionFileTransferRsp);
		filter.addAction(AppConstants.actionFileTransferPctom);
		// Listens for the same actions as FileTransferTask. Registering in the constructor
		// delivers replies as soon as the manager exists.
		this.context.registerReceiver(responseReceiver, filter);
	}
	

	/**
	 * Stops taking replies; the service that made this manager calls it when it is destroyed.
	 */
	public final void release() {
		context.unregisterReceiver(responseReceiver);
	}

	/**
	 * Reported to the user to inform progress of a file transfer.
	 */
	@Override
	public final void onProgress(int progress, int totalSize) {
		
	}
	
	/**
	 * Reported to the user to inform progress of a file transfer.
	 */
	@Override
	public final void onProgress(long progress) {
		
	}
	
}
