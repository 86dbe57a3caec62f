package com.solmerix.wifi.activity.download;

import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.service.DownloadService;

final class DownloadItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final DownloadActivity activity;

	DownloadItemClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	/**
	 * Flips the selection flag on the service's task at the clicked position. It then copies the
	 * list again so the adapter shows the change. Positions past the end are ignored and
	 * exceptions are swallowed.
	 */
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		try {
			if (activity.tasks2 != null
					&& DownloadService.downloadTasks != null
					&& DownloadService.downloadTasks.size() > i) {
				DownloadService.downloadTasks.get(i)
						.setSelected(!DownloadService.downloadTasks
								.get(i).isSelected());
				activity.tasks2.clear();
				activity.tasks2.addAll(DownloadService.downloadTasks);
				activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception exception) {
		}
	}
}
