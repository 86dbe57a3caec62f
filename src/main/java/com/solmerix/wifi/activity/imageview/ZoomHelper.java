package com.solmerix.wifi.activity.imageview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch to zoom (1x to 4x of the fitted size), drag to pan while
 * zoomed, double tap to zoom in 2x or back. Taps and long presses still reach the view's listeners.
 */
public final class ZoomHelper extends GestureDetector.SimpleOnGestureListener
		implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
	private static final float MAX_ZOOM = 4f;
	private final ImageView view;
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaler;
	private final Matrix matrix = new Matrix();
	private float zoom = 1f;
	private OnImageActionListener actionListener;
	private OnImageCallbackListener callbackListener;

	public ZoomHelper(ImageView view) {
		this.view = view;
		gestures = new GestureDetector(view.getContext(), this);
		scaler = new ScaleGestureDetector(view.getContext(), this);
		view.setOnTouchListener(this);
	}

	public void setActionListener(OnImageActionListener listener) {
		this.actionListener = listener;
	}

	public void setCallbackListener(OnImageCallbackListener listener) {
		this.callbackListener = listener;
	}

	/** Back to the fitted, unzoomed picture (also for a new picture). */
	public void reset() {
		zoom = 1f;
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (view.getDrawable() == null) {
			return false;
		}
		if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
			// start from the matrix FIT_CENTER drew with
			matrix.set(view.getImageMatrix());
			view.setScaleType(ImageView.ScaleType.MATRIX);
			view.setImageMatrix(matrix);
		}
		scaler.onTouchEvent(event);
		gestures.onTouchEvent(event);
		// while zoomed the drag pans the picture instead of paging the parent
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(zoom > 1f || event.getPointerCount() > 1);
		}
		return true;
	}

	private void zoomBy(float factor, float x, float y) {
		factor = Math.max(1f / zoom, Math.min(factor, MAX_ZOOM / zoom));
		zoom *= factor;
		matrix.postScale(factor, factor, x, y);
		keepInView();
	}

	/** Centres a picture smaller than the view and keeps a larger one's edges at the view's edges. */
	private void keepInView() {
		RectF r = new RectF(view.getDrawable().getBounds());
		matrix.mapRect(r);
		float w = view.getWidth(), h = view.getHeight();
		float dx = r.width() <= w ? (w - r.width()) / 2 - r.left : r.left > 0 ? -r.left : r.right < w ? w - r.right : 0;
		float dy = r.height() <= h ? (h - r.height()) / 2 - r.top : r.top > 0 ? -r.top : r.bottom < h ? h - r.bottom : 0;
		matrix.postTranslate(dx, dy);
		view.setImageMatrix(matrix);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (zoom > 1f) {
			matrix.postTranslate(-distanceX, -distanceY);
			keepInView();
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (zoom > 1f) {
			reset();
		} else {
			zoomBy(2f, e.getX(), e.getY());
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		view.performClick();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		view.performLongClick();
	}
}
