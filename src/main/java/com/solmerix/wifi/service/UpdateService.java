/*
 * Downloads an app update in the background while showing its progress in a status bar
 * notification. onStartCommand posts a notification with a custom layout and creates an
 * UpdateHandler on the calling thread's looper. It sends that handler message 3 with 0, then
 * starts an ApkDownloadThread for the "url" extra. installApk opens the system installer for a
 * finished file. The fields are left package-visible, and the handler and the thread are both
 * given this service.
 */
package com.solmerix.wifi.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;

import java.io.File;

public class UpdateService extends Service {

	NotificationManager notificationManager;
	// 定义通知的ID号
	int notificationId = 1234;
	// 定义通知类
	Notification notification;
	RemoteViews remoteViews;

	/**
	 * 安装下载好的apk文件
	 */
	static void installApk(File file, Context context) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// A service context has no activity task to join, so an activity started from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	File apkFile = null;
	boolean downloadDone = false;
	int progress = 0;
	UpdateHandler updateHandler;

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart after the system killed the service brings no intent, and so no URL to fetch.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// From SDK 26 a notification is posted on a channel.
		Notification.Builder builder = new Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel("update", AppConstants.appName + "更新", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "update");
		}
		notification = builder.setSmallIcon(android.R.drawable.stat_sys_download).build();
		// 设置显示在手机最上边的状态栏的图标
		notification.icon = android.R.drawable.stat_sys_download;
		// 当当前的notification被放到状态栏上的时候，提示内容
		notification.tickerText = String.valueOf(AppConstants.appName) + "更新";

		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.update);
		notification.contentView = remoteViews;

		Intent notificationIntent = intent;

		// The incoming intent itself is wrapped as the activity to open when the notification is
		// tapped.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		notification.contentIntent = contentIntent;
		// 把Notification传递给NotificationManager
		notificationManager.notify(notificationId, notification);
		// Looper.myLooper() is the looper of the thread calling onStartCommand, the main thread
		// for a service, so the handler's messages are handled there.
		updateHandler = new UpdateHandler(UpdateService.this,
				Looper.myLooper(), this);

		Message message = updateHandler.obtainMessage(3, 0);
		updateHandler.sendMessage(message);

		String url = intent.getStringExtra("url");
	     new ApkDownloadThread(UpdateService.this,url).start();
		
		
		
		// For a plain Service this returns a sticky mode, so the system may restart it with a null
		// intent, which the check at the top stops.
		return super.onStartCommand(intent, flags, startId);
	}



}
