/*
 * Draws one extra header view over a ListView's children and moves it according to a state the
 * adapter reports. onMeasure measures the header with the list's own specs and caches its size.
 * onLayout places the header from that cached size and sets whether it is shown. dispatchDraw then
 * paints it after the rows so it sits on top. setAdapter needs an adapter that also implements
 * PinnedHeaderAdapter, because onLayout asks that adapter for the state.
 */
package com.solmerix.wifi.activity.listview.sectionplus;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	private PinnedHeaderAdapter pinnedHeaderAdapter;
	/**
	 * Set in onLayout and read in dispatchDraw, so a state change shows up only after the next
	 * layout pass.
	 */
	private boolean headerVisible;
	private View headerView;
	/**
	 * Cached by onMeasure; onLayout uses these as the header's layout bounds.
	 */
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rows are drawn first, so the header drawn next covers them.
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean isListChanged, int l, int t, int r, int b) {
		super.onLayout(isListChanged, l, t, r, b);
		int newTop = 0;
		if (headerView != null) {
			// Resets the header to the origin before the state switch; state 0 leaves it there but
			// not drawn.
			headerView.layout(0, 0, headerWidth, headerHeight);
			getFirstVisiblePosition();
			if (headerView != null) {
				// Any value other than 0, 1 or 2 leaves headerVisible as it was.
				int state = pinnedHeaderAdapter.getPinnedHeaderState();
				switch (state) {
				// header hidden
				case 0:
					headerVisible = false;
					break;

				// header pinned at the top
				case 1:
					// Lays the header out again only when it has moved, which avoids a needless
					// layout.
					if (headerView.getTop() != 0) {
						headerView.layout(0, 0, headerWidth, headerHeight);
					}
					headerVisible = true;
					break;

				// header pushed up by the first visible child
				case 2:
					// State 2 expects at least one visible child, because getChildAt(0) gives null
					// on an empty list.
					View firstView = getChildAt(0);
					int bottom = firstView.getBottom();
					// This local shadows the field. Example: if the child's bottom is 30 and the
					// header is 50 high, newTop is -20, so the header spans -20..30 and its bottom
					// edge meets the child's bottom.
					int headerHeight = headerView.getHeight();
					if (bottom < headerHeight) {
						newTop = bottom - headerHeight;
					} else {
						newTop = 0;
					}
					if (headerView.getTop() != newTop) {
						headerView.layout(0, newTop, headerWidth, this.headerHeight + newTop);
					}
					headerVisible = true;
					break;
				}
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// Uses the list's own specs, so the header can be as wide as the list.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The cast throws ClassCastException for an adapter that doesn't implement
		// PinnedHeaderAdapter.
		this.pinnedHeaderAdapter = (PinnedHeaderAdapter) adapter;
	}
}
