/*
 * Handles a click on a file row's content area and ignores rows whose item or file is null. In
 * non-zero PCDiskManagerActivity.addOrDownloadMode it passes the row position from the clicked
 * view's tag to the listener. Otherwise it toggles the clicked item, clears selection on every
 * other item and redraws.
 */
package com.solmerix.wifi.adapter;

import android.view.View;

import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.stat.StatManager;

final class FileSelectListener implements View.OnClickListener {

	final FileListAdapter3 adapter;
	private final int position;
	private final FileViewHolder2 holder;

	FileSelectListener(final FileListAdapter3 adapter, int position,
			FileViewHolder2 holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {

		FileItem2 item = adapter.items.get(position);

		if (item != null) {
			if (item.getFile() != null) {
				 StatManager.getInstance().reportStat(29, adapter.context);

				if (PCDiskManagerActivity.addOrDownloadMode != 0) {
					adapter.listener.onItemStarted((Integer) v.getTag());
				} else {
					for (int i = 0; i < adapter.items.size(); i++) {
						// With three items and row 1 already selected, a click leaves all three
						// unselected, closing its buttons.
						if (i == (Integer) holder.contentLayout.getTag()) {
							if (item.isSelected()) {
								item.setSelected(false);
							} else {
								item.setSelected(true);
							}
						} else {
							adapter.items.get(i).setSelected(false);
						}
					}

					adapter.notifyDataSetChanged();
				}
			}
		}

	}
}
