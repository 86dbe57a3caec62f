/*
 * Takes the delayed what=0 and what=1 messages that PageChangeListener posts and changes
 * openButton on the handler's thread, so the button appears after a swipe to the last guide page
 * settles.
 */
package com.solmerix.wifi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MainVisibilityHandler extends Handler {
   final MainActivity activity;

   MainVisibilityHandler(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      // 0 shows openButton and 1 removes it. Other messages change
      // nothing.
      if(message.what == 0) {
         this.activity.openButton.setVisibility(View.VISIBLE);
      } else if(message.what == 1) {
         this.activity.openButton.setVisibility(View.GONE);
      }

   }
}
