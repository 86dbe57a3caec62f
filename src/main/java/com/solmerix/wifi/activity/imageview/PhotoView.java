package com.solmerix.wifi.activity.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that zooms (through ZoomHelper) and starts each new picture fitted and unzoomed. */
public class PhotoView extends ImageView {
	private final ZoomHelper zoomHelper;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomHelper = new ZoomHelper(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// the ImageView constructor sets its drawable before the helper exists
		if (zoomHelper != null) {
			zoomHelper.reset();
		}
	}
}
