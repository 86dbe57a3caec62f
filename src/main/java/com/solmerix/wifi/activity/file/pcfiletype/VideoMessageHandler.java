/*
 * Applies VideoActivity's results on the handler's thread. A what of 1 rebuilds the list from the
 * static fileItems and switches between list and empty view; -2 toasts message.obj, clears tasks
 * and closes the activity; -1 only toasts. After the switch, a null adapter clears tasks and
 * finishes, otherwise the empty view follows the adapter's count and loading is dismissed.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.adapter.FileListAdapter;

final class VideoMessageHandler extends Handler {

	final VideoActivity activity;

	VideoMessageHandler(VideoActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			if (activity.listView != null)
				activity.listView.clear();
			// A new adapter is built over fileItems each time, showing what the list holds now.
			activity.adapter = new FileListAdapter(activity,
					VideoActivity.fileItems, activity);
			activity.listView.setAdapter(activity.adapter);
			if (VideoActivity.fileItems != null
					&& VideoActivity.fileItems.size() > 0) {
				activity.listView.setVisibility(ListView.VISIBLE);
				activity.emptyView.setVisibility(TextView.GONE);
			} else {
				activity.listView.setVisibility(ListView.GONE);
				activity.emptyView.setVisibility(TextView.VISIBLE);
			}
			break;
		// For -2 and -1, message.obj must be a String or the cast throws.
		case -2:
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			VideoActivity.clearTasks();
			activity.finish();
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			break;
		}
		// With no adapter set yet, any message, including -1 or an unknown what, also clears tasks
		// and finishes.
		if (activity.adapter == null) {
			VideoActivity.clearTasks();
			activity.finish();
		} else {
			// Rechecked after every message, so a count of 0 shows the empty view for any code.
			if (activity.adapter.getCount() <= 0)
				activity.emptyView.setVisibility(TextView.VISIBLE);
			else
				activity.emptyView.setVisibility(TextView.GONE);
			VideoActivity.dismissLoading();
			super.handleMessage(message);
		}
	}
}
