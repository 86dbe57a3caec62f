/*
 * Applies directory-listing results to the PPT file activity. what 1 rebuilds the FileListAdapter
 * over fileItems, rebuilds pathSegments and currentPath, and redraws the path bar; -1 toasts; -2
 * toasts, clears tasks and finishes. After any message a null adapter closes the screen, otherwise
 * the empty view follows the item count, and the loading dialog is always dismissed.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class PptFileHandler extends Handler {

	final PPTFileManagerActivity activity;

	PptFileHandler(PPTFileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			PPTFileManagerActivity.clearTasks();
			activity.finish();
			break;
		case -1:
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			if (activity.fileListView != null) {
				activity.fileListView.onRefreshComplete();
			}
			activity.adapter = new FileListAdapter(activity, activity.fileItems);
			activity.fileListView.bindAdapter(activity.adapter);
			
			if (activity.pathSegments == null) {
				activity.pathSegments = new ArrayList<String>();
			}
			// The regex matches one backslash, and the segments come from currentPath before
			// msg.obj replaces it below; C:\ Docs\\ppt gives C:, Docs and ppt, since blank pieces
			// are dropped and the rest are trimmed.
			String[] segments = activity.currentPath.split("\\\\");
			activity.pathSegments.clear();
			
			for (int i = 0; i < segments.length; i++) {
				if (segments[i] != null && !segments[i].trim().equals("")) {
					activity.pathSegments.add(segments[i].trim());
				}			
			}
			activity.currentPath = (String) msg.obj;
			PPTFileManagerActivity.refreshPathBar(activity);
			break;
		}

		// So a -1 toast that arrives before any listing was shown also closes the screen.
		if ((activity.adapter == null) ) {
			PPTFileManagerActivity.clearTasks();
			activity.finish();
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
			if (activity.adapter.getCount() > 0) {
				activity.emptyView.setVisibility(View.GONE);
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
		PPTFileManagerActivity.dismissLoading();
		super.handleMessage(msg);
	}

}
