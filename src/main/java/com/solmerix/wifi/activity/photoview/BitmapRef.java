package com.solmerix.wifi.activity.photoview;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * A soft reference tagged with its table key. This constructor refers to no bitmap.
 */
final class BitmapRef extends SoftReference<Bitmap>
{
  String key;

  protected BitmapRef()
  {
    super(null);
  }
}
