/*
 * Handles the first action button of a file row. For a file with getIsDir of 0 it shares the
 * item's local path as an image stream through a chooser, then clears the selection and redraws.
 * For any other entry it opens the folder popup anchored at the row's content layout, passing the
 * listener and the row position read from the delete layout's tag.
 */
package com.solmerix.wifi.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.stat.StatManager;

import java.io.File;

final class FileShareListener implements View.OnClickListener {

	final FileListAdapter3 adapter;
	private final FileItem2 item;
	private final FileViewHolder2 holder;

	FileShareListener(final FileListAdapter3 adapter, FileItem2 item,
			FileViewHolder2 holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {

		if (item.getFile().getIsDir() == 0) {
			StatManager.getInstance().reportStat(23, adapter.context);
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(item.getLocalPath())));
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context
					.startActivity(Intent.createChooser(shareIntent, "分享"));

			// Clearing the selection hides the action buttons once the chooser has been launched.
			item.setSelected(false);

			adapter.notifyDataSetChanged();

		} else {
			StatManager.getInstance().reportStat(24, adapter.context);
			adapter.dialogHelper.showFolderPopup(adapter.context, holder.contentLayout,
					adapter.listener, (Integer) holder.deleteLayout.getTag());
		}

	}
}
