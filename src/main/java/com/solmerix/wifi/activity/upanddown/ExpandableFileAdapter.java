package com.solmerix.wifi.activity.upanddown;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.listview.GroupStateCallback;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.image.ImageLoaderHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Multi-choice expandable list of the upload and download screens: groups are SectionItems, children
 * their FileItems. A child's check box toggles the file; a section header's check box toggles the section
 * and all its files (a section is enabled when all its files are checked). Each toggle calls
 * onItemStarted(1) so the screen can show or hide its action bar; a child tap itself goes to the
 * list's OnChildClickListener, a header tap opens or closes the section.
 */
public final class ExpandableFileAdapter extends BaseExpandableListAdapter implements GroupStateCallback {

	private final Activity activity;
	private final FoldListView listView;
	/** The caller's list; setSections/setData refill it in place. */
	private final List<SectionItem> sections;
	private final OperationListener listener;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private final HashMap<Integer, Integer> groupStates = new HashMap<Integer, Integer>();

	public ExpandableFileAdapter(Activity activity, FoldListView listView, List<SectionItem> sections,
			OperationListener listener) {
		this.activity = activity;
		this.listView = listView;
		this.sections = sections;
		this.listener = listener;
	}

	public void setSections(List<SectionItem> newSections) {
		List<SectionItem> copy = new ArrayList<SectionItem>(newSections);
		sections.clear();
		sections.addAll(copy);
		notifyDataSetChanged();
	}

	public void setData(List<SectionItem> newSections) {
		setSections(newSections);
	}

	/** Toggles one file (child >= 0) or a whole section (child -1), then reports onItemStarted(1). */
	private final class CheckClickListener implements View.OnClickListener {
		private final int group;
		private final int child;

		CheckClickListener(int group, int child) {
			this.group = group;
			this.child = child;
		}

		@Override
		public void onClick(View v) {
			SectionItem section = sections.get(group);
			if (child < 0) {
				section.setEnabled(!section.isEnabled());
				for (FileItem item : section.getItems()) {
					item.setChecked(section.isEnabled());
				}
			} else {
				FileItem item = section.getItems().get(child);
				item.setChecked(!item.isChecked());
				boolean all = true;
				for (FileItem f : section.getItems()) {
					all &= f.isChecked();
				}
				section.setEnabled(all);
			}
			notifyDataSetChanged();
			listener.onItemStarted(1);
		}
	}

	@Override
	public void bindHeader(View headerView, int groupPosition) {
		SectionItem section = sections.get(groupPosition);
		((TextView) headerView.findViewById(R.id.header_text)).setText(section.getTitle());
		((ImageView) headerView.findViewById(R.id.image_choose)).setImageResource(
				section.isEnabled() ? R.drawable.ckp_normal : R.drawable.ck_normal);
	}

	@Override
	public int getGroupState(int groupPosition) {
		return groupStates.containsKey(groupPosition) ? groupStates.get(groupPosition) : 0;
	}

	@Override
	public void setGroupState(int groupPosition, int state) {
		groupStates.put(groupPosition, state);
	}

	// 2 for the last child (the next header pushes the pinned one up), 0 for a collapsed header
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		if (groupPosition < 0) {
			return 0;
		}
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			return 2;
		}
		return childPosition == -1 && !listView.isGroupExpanded(groupPosition) ? 0 : 1;
	}

	/** getChildType doubles as the list's row type: three kinds of the same row. */
	@Override
	public int getChildTypeCount() {
		return 3;
	}

	@Override
	public int getGroupCount() {
		return sections.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return sections.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return sections.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return sections.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_section, parent, false);
		}
		bindHeader(convertView, groupPosition);
		convertView.findViewById(R.id.image_choose).setOnClickListener(new CheckClickListener(groupPosition, -1));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.capture_section_list_item, parent, false);
		}
		FileItem item = sections.get(groupPosition).getItems().get(childPosition);
		((TextView) convertView.findViewById(R.id.example_text_view)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.size)).setText(AppUtils.formatSize(item.getSize())
				+ (item.getTime() > 0 ? "     " + dateFormat.format(new Date(item.getTime())) : ""));
		ImageView icon = (ImageView) convertView.findViewById(R.id.file_image);
		icon.setImageDrawable(null);
		// an image is its own thumbnail; other files show their kind's icon
		if (MimeTypeResolver.isImageFile(item.getName())) {
			ImageLoaderHolder.getImageLoader().displayImage("file:///" + item.getPath(), icon,
					ImageLoaderHolder.getDisplayOptions());
		} else {
			icon.setBackgroundResource(item.getIconResId() != 0 ? item.getIconResId()
					: MimeTypeResolver.getIconRes(item.getName(), false));
		}
		convertView.findViewById(R.id.image_choose).setBackgroundResource(
				item.isChecked() ? R.drawable.ckp_normal : R.drawable.ck_normal);
		convertView.findViewById(R.id.linear_choose).setOnClickListener(
				new CheckClickListener(groupPosition, childPosition));
		return convertView;
	}
}
