/*
 * Shows a TextView's text turned a quarter turn, by swapping width and height when measuring and
 * laying out, and by rotating the canvas before the normal drawing.
 */
package com.solmerix.wifi.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView {
	final boolean topDown;

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int gravity = getGravity();
		// Bottom gravity is replaced by top gravity, and the text is then drawn rotated the other
		// way so it reads bottom to top.
		if (Gravity.isVertical(gravity)
				&& (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
			topDown = false;
		} else
			topDown = true;
	}

	@Override
	public void draw(Canvas canvas) {
		if (topDown) {
			canvas.translate(getHeight(), 0);
			canvas.rotate(90);
		} else {
			canvas.translate(0, getWidth());
			canvas.rotate(-90);
		}
		canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
		super.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Passes on a frame with width and height exchanged, so (0, 0, 100, 40) becomes (0, 0, 40,
		// 100).
		return super.setFrame(l, t, b - t + l, r - l + t);
	}
}
