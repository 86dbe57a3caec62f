/*
 * List item click handler that toggles the selected flag of the download task at the clicked
 * position in DownloadService's shared list. It then copies the whole list into activity.tasks2
 * and refreshes the adapter so the row redraws.
 */
package com.solmerix.wifi.activity.download;

import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.service.DownloadService;

final class DownloadItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final DownloadActivity activity;

	DownloadItemClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any exception from the lookup or the refresh is swallowed.
		try {
			if (activity.tasks2 != null
					&& DownloadService.downloadTasks != null
					&& DownloadService.downloadTasks.size() > position) {
				DownloadService.downloadTasks.get(position)
						.setSelected(!DownloadService.downloadTasks
								.get(position).isSelected());
				activity.tasks2.clear();
				activity.tasks2.addAll(DownloadService.downloadTasks);
				activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception exception) {
		}
	}
}
