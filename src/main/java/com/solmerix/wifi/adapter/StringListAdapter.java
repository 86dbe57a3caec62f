/*
 * Shows an array of strings, one per row, in a plain text layout, reusing row views through a
 * StringViewHolder tag.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmerix.wifi.R;

public final class StringListAdapter extends BaseAdapter {
	/**
	 * Held as passed. The row count is its length and each row shows the entry at its position.
	 */
	private String[] labels;
	private LayoutInflater inflater;

	public StringListAdapter(Context context, String[] labels) {
		this.labels = labels;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.labels.length;
	}

	public Object getItem(int position) {
		return this.labels[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		StringViewHolder holder = null;

		// The label view is found only when a row is first inflated, then taken from the tag on
		// reuse.
		if (view == null) {
			view = this.inflater.inflate(R.layout.dialog_item, null);
			holder = new StringViewHolder();
			holder.label = (TextView) view.findViewById(R.id.textview);
			view.setTag(holder);
		} else {
			holder = (StringViewHolder) view.getTag();
		}

		holder.label.setText(this.labels[position]);
		return view;
	}

}
