/*
 * Lists PathMapping entries as rows with a name and an icon, built on BaseListAdapter, which
 * supplies the inflater. Each newly inflated row stores its original icon background in the icon's
 * own tag. This lets position 0 restore that default after its view was reused by another row.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.adapter.base.BaseListAdapter;
import com.solmerix.wifi.model.PathMapping;
import com.solmerix.wifi.util.StringUtils;

import java.util.List;

public final class SdcardListAdapter extends BaseListAdapter {
	private List<PathMapping> items;

	/**
	 * Items must be PathMapping objects. The raw list is stored unchecked, and each entry is cast
	 * only when its row is drawn.
	 */
	public SdcardListAdapter(Context context, List items) {
		super(context, items);
		this.items=items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SdcardViewHolder holder = null;

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_sdcard_list, null);
			holder = new SdcardViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.file_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
			// Saved before any change, so later binds of row 0 can put the inflated default back.
			holder.icon.setTag(holder.icon.getBackground());
			convertView.setTag(holder);
		} else {
			holder = (SdcardViewHolder) convertView.getTag();
		}

		PathMapping entry = this.items.get(position);
		// Rows after the first set the sd icon. Row 0 gets back the icon its view was inflated
		// with.
		if(position>0){
			holder.icon.setBackgroundResource(R.drawable.icon_sdk);
		} else {
			holder.icon.setBackgroundDrawable((Drawable) holder.icon.getTag());
		}
		// An empty name shows an empty label.
		if(!StringUtils.isEmpty(entry.getName())){
			holder.name.setText(entry.getName());
		} else {
			holder.name.setText("");
		}
		return convertView;
	}

}
