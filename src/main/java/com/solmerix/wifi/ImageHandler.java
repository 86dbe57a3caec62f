/*
 * Finishes an image load for ImageActivity on the handler's thread. what=1 reads the cached file
 * temp/cache/<fileName> under the app folder in storage and shows it in imageView, and every
 * message then dismisses the loading view.
 */
package com.solmerix.wifi;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.solmerix.wifi.activity.constants.AppConstants;

final class ImageHandler extends Handler {
   final ImageActivity activity;

   ImageHandler(ImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
      // There is no break, so after a load control falls into default and dismisses the loading
      // view too; a null url returns and leaves it showing.
      case 1:
         if(this.activity.url != null) {
            Drawable drawable = Drawable.createFromPath(String.valueOf(AppConstants.storageRoot) + "/" + AppConstants.appName + "/temp/cache/" + this.activity.fileName);
            if(drawable != null) {
               // createFromPath returns null for a missing or undecodable file, and the cast
               // expects the file to decode as a bitmap.
               this.activity.bitmap = ((BitmapDrawable)drawable).getBitmap();
               if(this.activity.bitmap != null) {
                  this.activity.imageView.setImageBitmap(this.activity.bitmap);
               }
            }
         } else {
            return;
         }
      default:
         ImageActivity imageActivity = this.activity;
         ImageActivity.dismissLoading();
         super.handleMessage(message);
      }
   }
}
