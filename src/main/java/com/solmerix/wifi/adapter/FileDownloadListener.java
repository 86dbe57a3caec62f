package com.solmerix.wifi.adapter;

import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.stat.StatManager;

/**
 * Starts a download for the bound item, unless it already has status -1.
 */
final class FileDownloadListener implements View.OnClickListener {

	final FileListAdapter3 adapter;
	private final FileItem2 item;

	FileDownloadListener(final FileListAdapter3 adapter, FileItem2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(final View v) {
		StatManager.getInstance().reportStat(22, adapter.context);
		// Status -1 is the state the adapter labels as in progress. A click then only shows a
		// short toast.
		if (item.getStatus() == -1) {
			Toast.makeText(adapter.context, "已经在下载中了哦", Toast.LENGTH_SHORT).show();
		} else {
			// The row is deselected and refreshed before the listener is told which position to
			// start.
			item.setSelected(false);
			adapter.notifyDataSetChanged();
			adapter.listener.onItemStarted((Integer) v.getTag());
		}
	}
}
