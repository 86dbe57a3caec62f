package com.solmerix.wifi;

import android.os.Handler;
import android.os.Message;

final class MainVisibilityHandler extends Handler {
   final MainActivity activity;

   MainVisibilityHandler(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      // 0 shows openButton (View.VISIBLE) and 1 removes it (View.GONE). Other messages change
      // nothing.
      if(message.what == 0) {
         this.activity.openButton.setVisibility(0);
      } else if(message.what == 1) {
         this.activity.openButton.setVisibility(8);
      }

   }
}
