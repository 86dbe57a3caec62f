package com.solmerix.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.adapter.base.BaseListAdapter;
import com.solmerix.wifi.model.PathMapping;
import com.solmerix.wifi.util.StringUtils;

import java.util.List;

/**
 * Lists storage path entries. The first row keeps the layout's own icon and later rows get the sd
 * icon.
 */
public final class SdcardListAdapter extends BaseListAdapter {
	private List<PathMapping> items;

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
			convertView.setTag(holder);
		} else {
			holder = (SdcardViewHolder) convertView.getTag();
		}

		PathMapping entry = this.items.get(position);
		// Only rows after the first set the icon. Row 0 shows whatever icon its view already
		// holds.
		if(position>0){
			holder.icon.setBackgroundResource(R.drawable.icon_sdk);
		}
		// An empty name sets no text, so a recycled row keeps its previous label.
		if(!StringUtils.isEmpty(entry.getName())){
			holder.name.setText(entry.getName());
		}
		return convertView;
	}

}
