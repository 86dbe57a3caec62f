/*
 * Counts Wi-Fi state-change broadcasts for WiFiManager in retryCount. Each third one (3, 6, 9 and
 * so on) queues scanThread again on the shared executor. When AppUtils reports network type 1 and
 * no scan is running, the manager screen is finished. Other actions are ignored.
 */
package com.solmerix.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.util.AppUtils;

final class WifiStateReceiver extends BroadcastReceiver {
   final WiFiManager manager;

   WifiStateReceiver(WiFiManager manager) {
      this.manager = manager;
   }

   @Override
   public final synchronized void onReceive(Context context, Intent intent) {
      if(intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
         // every third state change starts the scan task again
         if(this.manager.retryCount != 0 && this.manager.retryCount % 3 == 0) {
            AppContext.executor.execute(this.manager.scanThread);
         }

         WiFiManager wifiManager = this.manager;
         ++wifiManager.retryCount;
         if(AppUtils.getNetworkType(this.manager) == 1 && !this.manager.scanning) {
            this.manager.finish();
         }
      }

   }
}
