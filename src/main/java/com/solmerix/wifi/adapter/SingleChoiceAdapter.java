/*
 * Shows an array of labels in which only the row at selectedIndex shows its check image. The index
 * is set once at construction and nothing here changes it.
 */
package com.solmerix.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;

public final class SingleChoiceAdapter extends BaseAdapter {
	private String[] labels;
	private LayoutInflater inflater;
	/**
	 * An index outside 0 to length-1 leaves every row unchecked. For labels {A, B, C} and index 1,
	 * only B shows the check.
	 */
	private int selectedIndex = 0;

	public SingleChoiceAdapter(Context context, String[] labels, int selectedIndex) {
		this.labels = labels;
		this.inflater = LayoutInflater.from(context);
		this.selectedIndex = selectedIndex;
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
		ChoiceViewHolder holder = null;

		if (view == null) {
			view = this.inflater.inflate(R.layout.dialog_map_item, null);
			holder = new ChoiceViewHolder();
			holder.label = (TextView) view.findViewById(R.id.textview);
			holder.check = (ImageView) view.findViewById(R.id.imageview);
			view.setTag(holder);
		} else {
			holder = (ChoiceViewHolder) view.getTag();
		}

		// Both branches set visibility, because a recycled view may still show the check from
		// another row.
		if (this.selectedIndex == position) {
			holder.check.setVisibility(View.VISIBLE);
		} else {
			holder.check.setVisibility(View.GONE);
		}

		holder.label.setText(this.labels[position]);
		return view;
	}

}
