/*
 * Backs an expandable list whose groups are SectionItems and whose children are their FileItems,
 * reusing row views through holder objects. Every child bind gives the row new Simple share,
 * delete and choose listeners holding this adapter and the row's indexes. Those listeners work on
 * the shared sections list and report through actionHandler or a redraw. Through
 * GroupStateCallback it also keeps one int per group and styles a header view the same way as
 * group rows. Chosen rows show the full operate layout, with no per-file choice between share and
 * delete.
 */
package com.solmerix.wifi.activity.listview;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.image.ImageLoaderHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class SimpleFileExpListAdapter extends BaseExpandableListAdapter implements GroupStateCallback {

	Activity activity;
	/**
	 * Read directly by the Simple listeners; setSections empties and refills this same list
	 * object.
	 */
	List<SectionItem> sections = null;
	/**
	 * Receives onItemStarted from the choose listener and onItemProgress from the delete listener.
	 */
	OperationListener actionHandler;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Used only by getChildType to ask if a group is expanded.
	 */
	private ExpListView listView;

	/**
	 * Group index to last stored state; any group not yet stored reads as 0.
	 */
	private HashMap<Integer, Integer> groupStates = new HashMap<Integer, Integer>();

	public SimpleFileExpListAdapter(Activity activity, ExpListView listView,
			List<SectionItem> sections, OperationListener actionHandler) {
		this.activity = activity;
		this.listView = listView;
		this.sections = sections;
		this.actionHandler = actionHandler;
	}
	
	/**
	 * Colors the text from the last '(' onward in gray: "Videos (3)" gets a span over indices 7 to
	 * 10, the "(3)". The base text color of the view is set to that gray as well. Null arguments
	 * leave the view unchanged.
	 */
	private static void bindHeaderText(TextView headerText,String text){
		if (headerText != null && text != null) {
			
			int x = text.lastIndexOf("(");
			if (x == -1) {
				headerText.setText(text);
			} else {
				SpannableStringBuilder ssb = new SpannableStringBuilder(text);
				ForegroundColorSpan fgcs = new ForegroundColorSpan(
						Color.parseColor("#5a5a5a"));
				ssb.setSpan(fgcs, x, text.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				headerText.setText(ssb);
				headerText.setTextColor(Color.parseColor("#5a5a5a"));
			}
		}
	}

	@Override
	public void bindHeader(View headerView, int groupPosition) {
		// Same title lookup and styling as a group row, applied to the given header view.
		TextView headerText = (TextView) headerView.findViewById(R.id.header_text);
		SectionItem section = sections.get(groupPosition);
		bindHeaderText(headerText, section.getTitle());
	}
	
	@Override
	public int getGroupState(int groupPosition) {
		if (groupStates.containsKey(groupPosition)) {
			return groupStates.get(groupPosition);
		}
		return 0;
	}
	
	// 2 for the last child, 0 for a collapsed group header or a negative group, 1 otherwise
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// For a group with 2 children, child 1 gives 2 and child 0 gives 1. Child -1 gives 0 if
		// collapsed, 1 if expanded. An empty group makes -1 the last index, so it returns 2 first.
		if (groupPosition >= 0) {
			if (childPosition == getChildrenCount(groupPosition) - 1) {
				return 2;
			} else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Rewrites the held list in place, which also changes the caller's original list. Since
	 * clear() comes before addAll, handing in that same list leaves it empty.
	 */
	public void setSections(List<SectionItem> sections){
		this.sections.clear();
		this.sections.addAll(sections);
		notifyDataSetChanged();
	}
	
	/**
	 * getChildType doubles as the pinned header's state (0 to 2), and the list also takes it as
	 * the row's view type, so it keeps a recycle heap for each of the three.
	 */
	@Override
	public int getChildTypeCount() {
		return 3;
	}

	@Override
	public void setGroupState(int groupPosition, int state) {
		groupStates.put(groupPosition, state);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Data reaches rows through sections, so the item getters return null and ids are 0,
		// consistent with hasStableIds being false.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final SimpleFileViewHolder holder;
		// Only a new view is inflated and searched; a reused one brings its holder from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.capture_section_list_item,null);
			holder = new SimpleFileViewHolder();
			holder.exampleText = (TextView)convertView.findViewById(R.id.example_text_view);
			holder.chooseImage = (ImageView)convertView.findViewById(R.id.image_choose);
			holder.chooseLayout = (LinearLayout)convertView.findViewById(R.id.linear_choose);
			holder.fileImage = (ImageView)convertView.findViewById(R.id.file_image);
			holder.sizeText = (TextView)convertView.findViewById(R.id.size);
			holder.operateLayout = (LinearLayout)convertView.findViewById(R.id.operate);
			holder.shareLayout = (LinearLayout)convertView.findViewById(R.id.share_item);
			holder.deleteLayout = (LinearLayout)convertView.findViewById(R.id.delete_item);
			convertView.setTag(holder);
		}else {
			holder = (SimpleFileViewHolder)convertView.getTag();
		}
		
		final FileItem fileItem = sections.get(groupPosition).getItems().get(childPosition);
		holder.exampleText.setText(fileItem.getName());		
		// Reset on each bind, since a reused row otherwise keeps the last file's state.
		holder.operateLayout.setVisibility(View.GONE);
		
		// Chosen swaps the thumbnail for the operate layout; share and delete visibility is not
		// touched here.
		if(fileItem.isChosen()){
			holder.operateLayout.setVisibility(View.VISIBLE);
			holder.fileImage.setVisibility(View.GONE);
		}else{
			holder.operateLayout.setVisibility(View.GONE);
			holder.fileImage.setVisibility(View.VISIBLE);
		}
		if (fileItem.getIconResId() == 0) {
			// Clears any icon background a reused row had before the file's image is loaded into
			// it.
			holder.fileImage.setBackgroundResource(0);
			ImageLoaderHolder.getImageLoader().displayImage("file://" + "/" + fileItem.getPath(),holder.fileImage,ImageLoaderHolder.getDisplayOptions());
		}else{
			// A nonzero icon cancels any load still pending for this view, so it cannot draw over
			// the icon, and drops the old image.
			ImageLoaderHolder.getImageLoader().cancelDisplayTask(holder.fileImage);
			holder.fileImage.setImageDrawable(null);
			holder.fileImage.setBackgroundResource(fileItem.getIconResId());
		}
		
		// times below 3000000000 are taken as seconds, larger ones as milliseconds
		if (fileItem.getSize() == 0) {
			// 1600000000 is below the cutoff and is read as seconds, giving 1600000000000 ms;
			// values at or above it are read as ms. Zero size prints the date alone.
			if (fileItem.getTime() < 3000000000L) {
				holder.sizeText.setText(dateFormat.format(new Date(fileItem.getTime() * 1000L)));
			}else {
				holder.sizeText.setText(dateFormat.format(new Date(fileItem.getTime())));
			}
		}else {
			if (fileItem.getTime() < 3000000000L) {
				holder.sizeText.setText(AppUtils.formatSize(fileItem.getSize()) + "     " + dateFormat.format(new Date(fileItem.getTime() * 1000L)));
			}else {
				holder.sizeText.setText(AppUtils.formatSize(fileItem.getSize()) + "     " + dateFormat.format(new Date(fileItem.getTime())));
			}
		}
		
		// Made anew per bind because a reused view can now show another group and child.
		holder.shareLayout.setOnClickListener(new SimpleShareClickListener(this, groupPosition, childPosition));
		holder.deleteLayout.setOnClickListener(new SimpleDeleteClickListener(this, groupPosition, childPosition));
		holder.chooseLayout.setOnClickListener(new SimpleChooseClickListener(this, groupPosition, childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return sections.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return sections.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		SimpleSectionViewHolder holder;
		// Group rows recycle the same way, binding only the header text.
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.capture_list_section,null);
			holder = new SimpleSectionViewHolder();
			holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
			convertView.setTag(holder);
		}else {
			holder = (SimpleSectionViewHolder)convertView.getTag();
		}
		
		SectionItem section = sections.get(groupPosition);

		bindHeaderText(holder.headerText, section.getTitle());
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
