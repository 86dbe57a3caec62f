/*
 * Keeps the ImageActivity for image-view callbacks; the byte argument of the package-private
 * constructor is ignored.
 */
package com.solmerix.wifi;

final class ImageCallbackListener implements com.solmerix.wifi.activity.imageview.OnImageCallbackListener {
   final ImageActivity activity;

   private ImageCallbackListener(ImageActivity activity) {
      this.activity = activity;
   }

   ImageCallbackListener(ImageActivity activity, byte unused) {
      this(activity);
   }
}
