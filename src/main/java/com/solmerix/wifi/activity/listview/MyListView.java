package com.solmerix.wifi.activity.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose first row is a pull-to-refresh header: pulled down past its height and let go,
 * it calls the RefreshListener and stays until onRefreshComplete. Row positions count the header.
 */
public class MyListView extends ListView {
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	private final TextView header;
	private final int headerHeight;
	private int state = DONE;
	private float startY = -1;
	private RefreshListener refreshListener;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(Color.DKGRAY);
		header.setText("下拉刷新");
		header.setPadding(0, 0, 0, (int) (12 * getResources().getDisplayMetrics().density));
		header.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		headerHeight = header.getMeasuredHeight();
		addHeaderView(header, null, false);
		showHeader(DONE, -headerHeight);
	}

	private void showHeader(int state, int top) {
		this.state = state;
		header.setPadding(0, Math.max(top, -headerHeight), 0, header.getPaddingBottom());
		header.setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state != REFRESHING) {
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				int top = (int) ((ev.getY() - startY) / 2) - headerHeight;
				if (startY >= 0 && (top > -headerHeight || state != DONE)) {
					showHeader(top >= 0 ? RELEASE : PULL, top);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE) {
				showHeader(REFRESHING, 0);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL) {
				showHeader(DONE, -headerHeight);
			}
			startY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Hides the header again once the refresh has ended. */
	public void onRefreshComplete() {
		showHeader(DONE, -headerHeight);
	}

	public void reset() {
		onRefreshComplete();
	}

	public void clear() {
		onRefreshComplete();
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnRefreshListener(RefreshListener listener) {
		setRefreshListener(listener);
	}

	public void bindAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setListAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}
}
