/*
 * Binds FileItem2 entries to expandable file rows that show an icon, a shortened file name, and a
 * line with the size and date. A selected entry shows its detail panel in place of the icon. On
 * each bind, the row's trigger, action and extra panels are re-tagged with the current position
 * and get new click listeners that receive this adapter and the holder. The callback given to the
 * constructor is kept in a package-visible field.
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
import com.solmerix.wifi.model.FileEntry2;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.ScreenMetrics;
import com.solmerix.wifi.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FileListAdapter extends BaseAdapter {
	OperationListener callback = null;
	private LayoutInflater inflater;
	private Context context;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	@SuppressWarnings("unused")
	private int mode;
	List<FileItem2> files;
	private List<FileEntry2> fileEntries = new ArrayList<FileEntry2>();

	public FileListAdapter(Context context, List<FileItem2> files, OperationListener callback) {
		this.files = files;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.callback = callback;
		mode = ScreenMetrics.screenMode;
		new FileEntry2();

	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpandViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cy_list_item, null);
			holder = new ExpandViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.file_image);
			holder.title = (TextView) convertView.findViewById(R.id.textview);
			holder.subtitle = (TextView) convertView.findViewById(R.id.size);
			holder.arrow = (ImageView) convertView.findViewById(R.id.is_ch);
			holder.trigger = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.detailPanel = (LinearLayout) convertView.findViewById(R.id.operate);
			holder.actionPanel = (LinearLayout) convertView.findViewById(R.id.share_item);
			holder.extraPanel = (LinearLayout) convertView.findViewById(R.id.delete_item);
			convertView.setTag(holder);
		} else {
			holder = (ExpandViewHolder) convertView.getTag();
		}
		FileItem2 fileItem = files.get(position);
		if (fileItem != null) {
			MyFile myFile = fileItem.getFile();
			// Both branches set visibility so a recycled row never keeps another entry's expanded
			// state.
			if (fileItem.isSelected()) {
				holder.detailPanel.setVisibility(View.VISIBLE);
				holder.icon.setVisibility(View.GONE);
			} else {
				holder.detailPanel.setVisibility(View.GONE);
				holder.icon.setVisibility(View.VISIBLE);
			}
			if (myFile != null) {
				// modify time is in 100ns units since 1601; convert to Unix epoch millis
				if (myFile.getSize() == 0) {
					// A size of 0 shows only the date; otherwise the line is the formatted size,
					// five spaces and the date. A modify time of 116444736000000000 divides to
					// 11644473600000 and becomes epoch millisecond 0.
					holder.subtitle.setText(dateFormat.format(new Date(myFile.getModifyTime() / 10000 - 11644473600000l)));
				} else {
					holder.subtitle.setText(AppUtils.formatSize(myFile.getSize()) + "     "
							+ dateFormat.format(new Date(myFile.getModifyTime() / 10000 - 11644473600000l)));
				}
				if (!StringUtils.isEmpty(myFile.getName())) {
					// Keeps the text after the last backslash; with no backslash, lastIndexOf
					// gives -1 and the whole name is kept, so D:\docs\a.txt shows a.txt.
					String title = myFile.getName().substring(myFile.getName().lastIndexOf("\\") + 1);
					// Names of 20 or more characters are cut to their first 20; a name of exactly
					// 20 keeps all its characters.
					if (title.length() >= 20) {
						holder.title.setText((CharSequence) title.subSequence(0, 20));
					} else {
						holder.title.setText(title);
					}
				}
				holder.icon.setBackgroundResource(fileItem.getIconRes());
			}
		}
		// Positions are stored as tags on every bind because the holder's views are reused for
		// other positions as the list scrolls.
		holder.actionPanel.setTag(position);
		holder.extraPanel.setTag(position);
		holder.actionPanel.setOnClickListener(new MenuClickListener(this, holder));
		holder.extraPanel.setOnClickListener(new ExpandClickListener(this, holder));
		holder.trigger.setTag(position);
		holder.trigger.setOnClickListener(new SelectClickListener(this, holder, fileItem));
		return convertView;
	}

}
