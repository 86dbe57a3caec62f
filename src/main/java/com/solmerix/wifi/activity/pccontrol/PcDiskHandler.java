/*
 * Applies results posted to the PC disk activity: what -2 toasts, clears tasks and closes the
 * screen, -1 toasts, 1 refreshes the list, and 2 opens ImageActivity with msg.obj as its url.
 * Every message, whatever its what, then refreshes the adapter if it is set, ends pull-to-refresh
 * and dismisses the loading dialog.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.ImageActivity;

final class PcDiskHandler extends Handler {
	
	final PPTPcDiskManagerActivity activity;
	
	PcDiskHandler(PPTPcDiskManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			PPTPcDiskManagerActivity.clearTasks();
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
		}

		if(activity.fileAdapter != null) {
			activity.fileAdapter.notifyDataSetChanged();
			activity.fileListView.onRefreshComplete();
		}
		PPTPcDiskManagerActivity.dismissLoading();
		super.handleMessage(msg);
	}

}
