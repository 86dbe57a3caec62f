/*
 * Applies results from PCWifiManagerActivity's background work on the handler's thread. Message 0
 * shows the Wi-Fi list or its empty view and starts the periodic refresh. Message -1 toasts
 * msg.obj and finishes the activity, -2 also clears the tasks before finishing, and 5 shows a
 * success toast.
 */
package com.solmerix.wifi;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Every message, even one not handled below, ends with dismissLoading.
 */
final class PCWifiMessageHandler extends Handler {

	final PCWifiManagerActivity activity;

	PCWifiMessageHandler(PCWifiManagerActivity pcWifiManagerActivity) {
		super();
		activity = pcWifiManagerActivity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			// A null list is treated the same as an empty one.
			if (activity.wifiInfos == null || activity.wifiInfos.size() == 0) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			} else {
				activity.adapter.notifyDataSetChanged();
				activity.emptyLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
			}
			// 启动定时器
			activity.timer.schedule(activity.refreshTask, 2000, 2000);

			break;
		case -1:
			String exitstr = (String) msg.obj;
			Toast.makeText(activity.getApplicationContext(), exitstr,
					Toast.LENGTH_LONG).show();
			activity.finish();
			break;

		case -2:
			String errorstr = (String) msg.obj;
			Toast.makeText(activity.getApplicationContext(), errorstr,
					Toast.LENGTH_LONG).show();
			PCWifiManagerActivity.clearTasks();
			activity.finish();
			break;
		case 5:
			System.out.println("###:" + "操作成功");
			Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
			break;
		}

		PCWifiManagerActivity.dismissLoading();
		super.handleMessage(msg);
	}
}
