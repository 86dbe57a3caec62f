package com.solmerix.wifi.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.solmerix.wifi.application.AppContext;

/** The one status-bar notification that counts running transfers; it goes away when none is left. */
public final class NotificationHelper {
	private static final int ID = 1001;
	private static final String CHANNEL = "transfer";

	/**
	 * Posts or refreshes the notification with AppContext.getTaskCount() and the file last
	 * reported (may be null); cancels it when no task is left.
	 */
	public static void updateNotification(Context context, String file) {
		if (context == null) {
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int count = AppContext.getTaskCount();
		if (count <= 0) {
			nm.cancel(ID);
			return;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			if (nm.getNotificationChannel(CHANNEL) == null) {
				nm.createNotificationChannel(new NotificationChannel(CHANNEL, "传输任务", NotificationManager.IMPORTANCE_LOW));
			}
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.stat_sys_upload).setOngoing(true)
				.setContentTitle(count + "个传输任务进行中").setContentText(file == null ? "" : file);
		nm.notify(ID, builder.build());
	}

	public static void show(Context context, String file) {
		updateNotification(context, file);
	}

	public static void showNotification(Context context, String file) {
		updateNotification(context, file);
	}
}
