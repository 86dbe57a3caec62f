/*
 * Applies results posted for PCDiskManagerActivity on the handler's thread: depending on the
 * message type it shows a toast, finishes the screen, refreshes the list or opens an image, and
 * then every message runs the same tail.
 */
package com.solmerix.wifi.activity.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.ImageActivity;

final class DiskMessageHandler extends Handler {
	
	final PCDiskManagerActivity activity;
	
	DiskMessageHandler(PCDiskManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			// clearTasks runs before finish, and the common tail below still executes for this
			// message.
			PCDiskManagerActivity.clearTasks();
			activity.finish();
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			activity.fileAdapter.notifyDataSetChanged();
			break;
		case 2:
			Intent intent = new Intent(activity, ImageActivity.class);
			intent.putExtra("url", (String) msg.obj);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
		// The tail ends the pull-to-refresh state, hides the loading indicator and shows either
		// the list or the empty view depending on whether fileItems has entries; a null list
		// counts as empty.
		if (activity.fileAdapter != null) {
			activity.fileAdapter.notifyDataSetChanged();
			activity.fileListView.onRefreshComplete();
		}
		PCDiskManagerActivity.dismissLoading();
		if (activity.fileItems != null && activity.fileItems.size() > 0) {
			activity.fileListView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		} else {// PC空文件夹
			activity.fileListView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		super.handleMessage(msg);
	}

}
