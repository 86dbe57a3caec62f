/*
 * Shows phone files and folders as checkable rows and passes check toggles on to an
 * OperationListener. getView reuses row views through a FileViewHolder tag. It draws the check
 * state, a folder or per-file icon, and a line with size and date, then attaches an
 * ItemCheckListener to the row container. That listener flips the entry's flag, calls
 * notifyDataSetChanged and reports position and state. The checked flags therefore live on the
 * FileEntry3 objects and survive row recycling.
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
import com.solmerix.wifi.model.FileEntry3;
import com.solmerix.wifi.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class PhoneFileListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FileEntry3> files;
	/**
	 * One formatter shared by every row for the year-month-day date text.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Package-private so ItemCheckListener can report toggles through it.
	 */
	OperationListener listener = null;
	private boolean enabled = false;
	
	public PhoneFileListAdapter(Context c, List<FileEntry3> files, OperationListener listener) {
		this.files = files;
		this.context = c;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener=listener;
	}

	/**
	 * Replaces the list by reference and redraws at once, so rows never index into the old list.
	 */
	public void setFiles(List<FileEntry3> files) {
		this.files = files;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.files.size();
	}
	public Object getItem(int position) {
		return this.files.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder = null;

		if (convertView == null) {
			// The row's child views are found once and cached in the holder tag for later binds.
			convertView = inflater.inflate(R.layout.item_phone_file, null);
			holder = new FileViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.file_image);
			holder.name = (TextView) convertView.findViewById(R.id.textview);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.is_ch);
			holder.container = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.divider = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}

		FileEntry3 fi = this.files.get(position);
		if (fi != null) {
			holder.name.setText(fi.getName());
				// Both states set a drawable, because a recycled view may still carry the other
				// row's check icon.
				if (fi.isChecked()) {
					holder.checkIcon.setBackgroundResource(R.drawable.ckp_normal);
				} else {
					holder.checkIcon.setBackgroundResource(R.drawable.ck_normal);
				}
				// Folders show only the modify date. Files show the formatted size, a run of
				// spaces, then the date.
				if (fi.isDirectory()) {
					holder.icon.setBackgroundResource(R.drawable.format_folder);
					holder.size.setText(dateFormat.format(new Date(fi.getModifyTime())));
				} else {
					// An icon resource of 0 means the entry has none, so the unknown-format icon
					// is used.
					if (fi.getIconRes() != 0) {
						holder.icon.setBackgroundResource(fi.getIconRes());
					} else {
						holder.icon.setBackgroundResource(R.drawable.format_unkown);
					}
					holder.size.setText(new StringBuilder(String.valueOf(AppUtils.formatSize(fi.getSize()))).append("      ").append(dateFormat.format(new Date(fi.getModifyTime()))).toString());
				}
		}
		// ItemCheckListener reports this position tag. A new listener is attached on each bind
		// because a reused view may now hold a different entry.
		holder.container.setTag(position);
		holder.container.setOnClickListener(new ItemCheckListener(this, fi));
		return convertView;
	}

}
