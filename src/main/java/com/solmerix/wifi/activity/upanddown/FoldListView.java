package com.solmerix.wifi.activity.upanddown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solmerix.wifi.activity.listview.ExpListView;

/** The pinned-header ExpListView under the name the upload/download lists use, with their names for its calls. */
public class FoldListView extends ExpListView {

	public FoldListView(Context context) {
		super(context);
	}

	public FoldListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderView(View view) {
		setPinnedHeaderView(view);
	}

	public void expandAll() {
		expandGroups(getExpandableListAdapter().getGroupCount());
	}

	/** Lays the list out again, which re-binds the pinned header. */
	public void refresh() {
		requestLayout();
	}
}
