/*
 * Keeps the static upload queue and starts upload threads for it. A start command may ask, through
 * the "startUpload" extra, to run the thread that moves to the next upload. It may also carry a
 * new UploadTask under "Upload", which is added once by its path plus name. If that task is marked
 * to start on its own, the thread for the current upload runs. A receiver registered in onCreate
 * listens for upload progress and photo backup responses.
 */
package com.solmerix.wifi.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.UploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于上传文件的服务
 */
public class UploadService extends Service {

	private boolean uploadReady = false;
	public static List<UploadTask> uploadQueue = new ArrayList<UploadTask>(); // 等待上传的文件列表
	UploadTask currentUpload = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {

			/**
			 * 判断上传队列中是否有上传任务
			 */
			if (uploadQueue == null || uploadQueue.size() == 0) {
				uploadQueue = new ArrayList<UploadTask>();
				uploadReady = true;
			} else {
				// 队列中存在非自动开始的任务时置为就绪，否则保持原状态
				for (UploadTask uploadTask : uploadQueue) {
					if (!uploadTask.isAutoStart()) {
						uploadReady = true;
						break;
					}
				}
			}
			// 启动一个Runnable的线程池线程
			if (intent.getIntExtra("startUpload", 0) == 1) {
				AppContext.executor.execute(uploadThread);
			}
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The task is kept in currentUpload, a package-visible field, even when it turns
				// out to be a duplicate.
				currentUpload = (UploadTask) bundle.getSerializable("Upload");
				if (currentUpload != null) {
					boolean exist = false;
					// Duplicates are found by joining path and name, so "/docs/" with "a.txt"
					// matches any task whose parts join to "/docs/a.txt".
					for (UploadTask uploadTask : uploadQueue) {
						if ((uploadTask.getPath() + uploadTask.getName()).equals(currentUpload
								.getPath() + currentUpload.getName())) {
							exist = true;
							break;
						}
					}
					if (!exist) {
						if (currentUpload.getPath() == null
								|| currentUpload.getPath().equals("")) {
							currentUpload.setPath("/");
						}
						uploadQueue.add(currentUpload);
						AppContext.getTaskCount();
						if (currentUpload.isAutoStart()) {
							AppContext.executor.execute(folderUploadThread);
						}
					}
				}

			}
		}
	}

	Thread uploadThread = new UploadNextThread(this);

	private BroadcastReceiver actionReceiver = new UploadResultReceiver(this);

	private Thread folderUploadThread = new UploadCurrentThread(this);

	@Override
	public void onCreate() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionUploadPercent);
		filter.addAction(AppConstants.actionBackupPhonePhotoRsp);
		registerReceiver(actionReceiver, filter);
		uploadReady = true;
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		this.unregisterReceiver(actionReceiver);
		super.onDestroy();
	}

}
