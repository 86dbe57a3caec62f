/*
 * Binds FileItem2 entries to files_list_item rows. getView inflates a row once, keeps its child
 * views in a FileViewHolder set as the row's tag, and reuses that holder when the row is recycled.
 * Each bind sets the name, the icon resource and a size-and-date line, and shows either the icon
 * or the operate layout according to the item's isOperateVisible flag. The given list is kept as
 * is, so later changes to it appear after notifyDataSetChanged.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class FileListAdapter extends BaseAdapter {

	/**
	 * One formatter is shared by all rows; it turns the computed Date into a yyyy-MM-dd string in
	 * the default time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private List<FileItem2> files;
	private Context context;
	private LayoutInflater inflater;

	public FileListAdapter(Context context, List<FileItem2> files) {
		this.files = files;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return files.size();
	}

	@Override
	public final Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are just positions, so they change when the list is reordered.
		return position;
	}
	
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and each child
		// view is looked up once.
		if (convertView == null) {
			// 如果是第一次显示则去实例布局以及控件
			convertView = inflater.inflate(R.layout.files_list_item, null);
			holder = new FileViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.file_image);
			holder.name = (TextView) convertView.findViewById(R.id.textview);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.is_ch);

			holder.container = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.statName = (TextView) convertView.findViewById(R.id.stat_name);
			holder.divider = convertView.findViewById(R.id.view);

			// 为下拉的对应的控件赋值
			holder.operateLayout = (LinearLayout) convertView.findViewById(R.id.operate);
			holder.shareItem = (LinearLayout) convertView.findViewById(R.id.share_item);
			holder.deleteItem = (LinearLayout) convertView.findViewById(R.id.delete_item);
			holder.txt1 = (TextView) convertView.findViewById(R.id.txt_1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.txt_2);
			holder.icon1 = (ImageView) convertView.findViewById(R.id.icon_1);
			holder.icon2 = (ImageView) convertView.findViewById(R.id.icon_2);
			// 将上述控件在convertView中进行绑定
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}

		// checkIcon is hidden on every bind; when the item or its file is null nothing else is
		// reset, so the recycled row keeps its previous text and icon.
		holder.checkIcon.setVisibility(View.GONE);
		FileItem2 f = files.get(position);
		if (f != null) {
			MyFile file = f.getFile();
			if (file != null) {
				if (file.getSize() == 0) {
					// modifyTime is divided by 10000 and offset by 11644473600000 to give
					// milliseconds for Date; for example 116444736000000000 becomes Date(0).
					// Zero-size entries show only this date.
					holder.size.setText(dateFormat.format(new Date(file.getModifyTime() / 10000 - 11644473600000L)));
				} else {
					// Other entries show the formatted size, five spaces, then the date.
					holder.size.setText(AppUtils.formatSize(file.getSize()) + "     " + dateFormat.format(new Date(file.getModifyTime() / 10000 - 11644473600000L)));
				}

				if (f.isOperateVisible()) {
					holder.operateLayout.setVisibility(View.VISIBLE);
					holder.icon.setVisibility(View.GONE);
				} else {
					holder.operateLayout.setVisibility(View.GONE);
					holder.icon.setVisibility(View.VISIBLE);
				}

				holder.name.setText(file.getName());
				holder.icon.setBackgroundResource(f.getIconRes());
			}
		}
		return convertView;
	}
}
