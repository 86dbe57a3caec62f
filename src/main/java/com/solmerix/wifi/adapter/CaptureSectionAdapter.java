/*
 * Binds a list of FileItem entries to rows that show a name, a thumbnail or icon, and a
 * size-and-date line, with share and delete buttons on the selected row. The items list, context
 * and listener are package-visible so the per-row click listeners can reach them. The select
 * listener changes which item is selected, the share listener launches a share chooser, and the
 * delete listener reports to the OperationListener. Selection lives on the items themselves, so
 * each click changes the items and calls notifyDataSetChanged, which runs getView again for the
 * visible rows.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.model.FileEntry2;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.image.ImageLoaderHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class CaptureSectionAdapter extends BaseAdapter {

	/**
	 * Used by CaptureShareListener to start the share chooser.
	 */
	Context context;

	/**
	 * Held by reference, not copied, and getCount dereferences it, so it must be non-null before
	 * the list is shown; the select and share listeners read and change these items by index.
	 */
	List<FileItem> items = null;

	private LayoutInflater inflater;

	/**
	 * Must be non-null by the time a delete button is clicked, since CaptureDeleteListener calls
	 * it directly.
	 */
	OperationListener listener = null;
	/**
	 * One instance serves every row and formats in the device's default time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private java.util.List<FileEntry2> menuItems = new java.util.ArrayList<FileEntry2>();;

	public CaptureSectionAdapter(final Context context, final List<FileItem> data,
			final OperationListener listener) {
		this.context = context;
		items = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		CaptureViewHolder holder = null;

		// Child views are inflated and cached only for a fresh row; a recycled convertView brings
		// its holder back through its tag, so every view state set below must be reset on each
		// call.
		if (convertView == null) {
			LayoutInflater wInflater = LayoutInflater.from(context);

			View view = wInflater.inflate(R.layout.capture_section_list_item,
					null);

			holder = new CaptureViewHolder();

			holder.exampleText = (TextView) view
					.findViewById(R.id.example_text_view);
			holder.chooseImage = (ImageView) view.findViewById(R.id.image_choose);
			holder.chooseLayout = (LinearLayout) view
					.findViewById(R.id.linear_choose);

			holder.fileImage = (ImageView) view
					.findViewById(R.id.file_image);

			holder.sizeText = (TextView) view.findViewById(R.id.size);
			holder.operateLayout = (LinearLayout) view
					.findViewById(R.id.operate);
			holder.shareLayout = (LinearLayout) view.findViewById(R.id.share_item);
			holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_item);

			view.setTag(holder);

			convertView = view;

		} else {
			holder = (CaptureViewHolder) convertView.getTag();
		}

		FileItem item = items.get(position);

		holder.exampleText.setText(item.getName());
		holder.operateLayout.setVisibility(View.GONE);

		// A selected row swaps its thumbnail for the operation buttons, and the share button is
		// dropped when sharing is disabled, leaving only delete.
		if (item.isSelected()) {
			holder.operateLayout.setVisibility(View.VISIBLE);
			holder.fileImage.setVisibility(View.GONE);
			if (item.isShareDisabled()) {
				holder.shareLayout.setVisibility(View.GONE);
				holder.deleteLayout.setVisibility(View.VISIBLE);
			} else {
				holder.shareLayout.setVisibility(View.VISIBLE);
				holder.deleteLayout.setVisibility(View.VISIBLE);
			}
		} else {
			holder.operateLayout.setVisibility(View.GONE);
			holder.fileImage.setVisibility(View.VISIBLE);
		}

		// An icon resource of 0 means no fixed icon, so the thumbnail is loaded asynchronously
		// from the item's path as a file URI.
		if (item.getIconResource() == 0) {
			ImageLoaderHolder.getImageLoader().displayImage("file:///" + item.getPath(),
					holder.fileImage, ImageLoaderHolder.getDisplayOptions());

		} else {
			// A recycled view may still have a load running for its previous item; cancelling it
			// keeps that late image from replacing the icon set here.
			ImageLoaderHolder.getImageLoader().cancelDisplayTask(holder.fileImage);
			holder.fileImage.setImageDrawable(null);
			holder.fileImage.setBackgroundResource(item.getIconResource());
		}

		// values below 3000000000 are taken as seconds, larger ones as milliseconds
		if (item.getSize() == 0) {
			// For example, a time of 1500000000 is below the limit, so it is multiplied by 1000 to
			// 1500000000000 milliseconds before formatting.
			if (item.getTime() < 3000000000L) {
				holder.sizeText.setText((dateFormat.format(new Date(item
						.getTime() * 1000))));
			} else {
				holder.sizeText.setText((dateFormat.format(new Date(item
						.getTime()))));
			}
		} else {

			// The same seconds-or-milliseconds rule applies here, with the formatted size and five
			// spaces placed before the date.
			if (item.getTime() < 3000000000L) {
				holder.sizeText.setText(AppUtils
						.formatSize(item.getSize())
						+ "     "
						+ (dateFormat.format(new Date(item
								.getTime() * 1000))));
			} else {
				holder.sizeText.setText(AppUtils
						.formatSize(item.getSize())
						+ "     "
						+ (dateFormat.format(new Date(item
								.getTime()))));
			}

		}

		// Fresh listeners are made on every bind because each captures this row's position, which
		// changes when the view is recycled.
		holder.shareLayout.setOnClickListener(new CaptureShareListener(this,
				position));

		holder.deleteLayout.setOnClickListener(new CaptureDeleteListener(this,
				position));

		holder.chooseLayout.setOnClickListener(new CaptureSelectListener(this,
				position));

		return convertView;
	}

}
