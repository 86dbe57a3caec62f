package com.solmerix.wifi.activity.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that pins the header of the group at the top while its rows scroll by.
 * The adapter is a GroupStateCallback: getChildType(group, child) says 0 hide, 1 pin, 2 push up
 * by the next group; bindHeader fills the pinned view. A tap on the pinned header collapses its group.
 */
public class ExpListView extends ExpandableListView implements AbsListView.OnScrollListener {
	private GroupStateCallback callback;
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerGroup = -1;
	private boolean headerTouched;

	public ExpListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public ExpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public ExpListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		callback = (GroupStateCallback) adapter;
	}

	/** Expands groups 0 to count - 1. */
	public void expandGroups(int count) {
		for (int i = 0; i < count; i++) {
			expandGroup(i);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		placeHeader();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// drawn after the rows so it stays on top of them
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	/** Shows, pins or pushes up the header for the group of the first visible row. */
	private void placeHeader() {
		if (headerView == null || callback == null || getChildCount() == 0) {
			headerVisible = false;
			return;
		}
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		headerGroup = getPackedPositionGroup(packed);
		int state = callback.getChildType(headerGroup, getPackedPositionChild(packed));
		headerVisible = state != 0;
		if (!headerVisible) {
			return;
		}
		// bound before it is measured, so that its views are sized for what they now show
		callback.bindHeader(headerView, headerGroup);
		headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		int headerHeight = headerView.getMeasuredHeight();
		int top = 0;
		if (state == 2 && getChildAt(0).getBottom() < headerHeight) {
			top = getChildAt(0).getBottom() - headerHeight;
		}
		headerView.layout(0, top, headerWidth, headerHeight + top);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			headerTouched = headerVisible && ev.getY() <= headerView.getBottom();
		}
		if (!headerTouched) {
			return super.dispatchTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			headerTouched = false;
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				collapseGroup(headerGroup);
				callback.setGroupState(headerGroup, 0);
				setSelectedGroup(headerGroup);
			}
		}
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		placeHeader();
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
