/*
 * Shares the file at its row position through a chooser, as an ACTION_SEND intent carrying the
 * file's path as an image stream, then flips the item's selection and redraws.
 */
package com.solmerix.wifi.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solmerix.wifi.model.FileItem;

import java.io.File;

final class CaptureShareListener implements View.OnClickListener {

	final CaptureSectionAdapter adapter;
	private final int position;

	CaptureShareListener(final CaptureSectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		FileItem file = adapter.items.get(position);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(file.getPath())));
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(Intent.createChooser(shareIntent, "分享"));

		// This toggles rather than clears, so a selected row, the only kind showing the share
		// button, becomes unselected and its buttons close.
		file.setSelected(!file.isSelected());

		adapter.notifyDataSetChanged();

	}
}
