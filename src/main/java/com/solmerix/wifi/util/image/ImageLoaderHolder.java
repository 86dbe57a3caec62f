package com.solmerix.wifi.util.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** The app's image loader (initialised by AppContext) and the options its list thumbnails use. */
public final class ImageLoaderHolder {
	private static DisplayImageOptions options;

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	/** Thumbnails: sampled down to the view, cached in memory and on disc. */
	public static synchronized DisplayImageOptions getDisplayOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return options;
	}

	public static DisplayImageOptions getOptions() {
		return getDisplayOptions();
	}
}
