/*
 * Maps each selected pager position back to a guide image index and drives MainActivity's page
 * animation and openButton. currentPage keeps the previous index until the end of onPageSelected,
 * which is how leaving the last page is detected.
 */
package com.solmerix.wifi;

import android.support.v4.view.ViewPager;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
   final MainActivity activity;

   PageChangeListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageSelected(int position) {
      // For example, with 4 guide images position 9 gives index 1.
      int index = position % this.activity.guideImages.length;
      this.activity.animatePage(index);
      // show the button on the last page, hide it when leaving that page
      if(index == this.activity.guideImages.length - 1) {
         this.activity.messageHandler.sendEmptyMessageDelayed(0, 500L);
      } else if(this.activity.currentPage == this.activity.guideImages.length - 1) {
         this.activity.messageHandler.sendEmptyMessageDelayed(1, 100L);
      }

      this.activity.currentPage = index;
      super.onPageSelected(position);
   }
}
