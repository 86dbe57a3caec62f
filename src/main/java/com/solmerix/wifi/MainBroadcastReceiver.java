/*
 * Updates MainViewPager on two broadcasts. actionMain shows or hides hintLayout by the isOpenMenu
 * extra, which defaults to false and so hides it, and refreshes the transfer count.
 * actionHttpNetCount only refreshes the count, and other actions do nothing.
 */
package com.solmerix.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solmerix.wifi.activity.constants.AppConstants;

final class MainBroadcastReceiver extends BroadcastReceiver {
   
	final MainViewPager pager;

   	MainBroadcastReceiver(MainViewPager pager) {
	      this.pager = pager;
	}

   @Override
   public final void onReceive(Context context, Intent intent) {
	      String action = intent.getAction();
	      boolean openMenu = intent.getBooleanExtra("isOpenMenu", false);
	      if(action.equals(AppConstants.actionMain)) {
	         if(openMenu) {
	            this.pager.hintLayout.setVisibility(View.VISIBLE);

	         } else {
	            this.pager.hintLayout.setVisibility(View.GONE);
	         }

	         this.pager.refreshTransferCount();
	      } else if(action.equals(AppConstants.actionHttpNetCount)) {
	         this.pager.refreshTransferCount();
	      }

	   }
}
