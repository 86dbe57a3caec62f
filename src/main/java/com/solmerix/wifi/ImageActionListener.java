/*
 * Keeps the ImageActivity for image-view action callbacks; the byte argument of the
 * package-private constructor is ignored.
 */
package com.solmerix.wifi;

final class ImageActionListener implements com.solmerix.wifi.activity.imageview.OnImageActionListener {
   final ImageActivity activity;

   private ImageActionListener(ImageActivity activity) {
      this.activity = activity;
   }

   ImageActionListener(ImageActivity activity, byte unused) {
      this(activity);
   }
}
