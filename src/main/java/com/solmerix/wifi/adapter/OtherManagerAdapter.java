/*
 * Binds FileEntry3 entries to rows with an icon, a name, and a line with the size and date.
 * Folders get a folder icon and the date alone. Other entries get their own icon, or a fallback
 * when that icon is 0, plus the formatted size and date. Each row's container is tagged with its
 * position and gets a new OtherManagerItemClickListener, which hands that position to the
 * OperationListener passed to the constructor.
 */
package com.solmerix.wifi.adapter;

import android.annotation.SuppressLint;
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

public final class OtherManagerAdapter extends BaseAdapter {
	/**
	 * Package-visible because OtherManagerItemClickListener calls it directly.
	 */
	OperationListener callback = null;
	private LayoutInflater inflater;
	private Context context;
	private List<FileEntry3> items;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public OtherManagerAdapter(Context context, List<FileEntry3> items, OperationListener callback) {
		super();
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OtherItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.othermanager_list_item, null);
			holder = new OtherItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.file_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.textview);
			holder.sizeText = (TextView) convertView.findViewById(R.id.size);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.is_ch);
			holder.container = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.divider = (View) convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (OtherItemHolder) convertView.getTag();
		}
		FileEntry3 fileItem = items.get(position);
		if (fileItem != null) {
			holder.nameText.setText(fileItem.getName());
			if (fileItem.isDirectory()) {
				holder.icon.setBackgroundResource(R.drawable.format_folder);
				// getModifyTime is passed straight to Date, so it is read as milliseconds since
				// the Unix epoch, unlike the converted times in FileListAdapter.
				holder.sizeText.setText(dateFormat.format(new Date(fileItem.getModifyTime())));
			}else {
				// A resource id of 0 is never a valid resource, so the unknown-format drawable is
				// used instead.
				if (fileItem.getIconRes() != 0) {
					holder.icon.setBackgroundResource(fileItem.getIconRes());
				}else {
					holder.icon.setBackgroundResource(R.drawable.format_unkown);
				}
				
				holder.sizeText.setText(AppUtils.formatSize(fileItem.getSize()) + "     "
						+ dateFormat.format(new Date(fileItem.getModifyTime())));
			}

		}

		// The tag is refreshed on every bind so that a recycled row reports its current position.
		holder.container.setTag(position);
		holder.container.setOnClickListener(new OtherManagerItemClickListener(this));

		return convertView;
	}

}
