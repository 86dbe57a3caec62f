package com.solmerix.wifi;

import android.net.wifi.WifiManager;
import android.os.Message;

/**
 * There is no delay between polls, so this thread stays busy until the state reads
 * WIFI_STATE_ENABLED. openWifi is called only while the state is below WIFI_STATE_ENABLING.
 */
final class ScanLoopRunnable implements Runnable {
   final WiFiManager manager;

   ScanLoopRunnable(WiFiManager manager) {
      this.manager = manager;
   }

   @Override
   public final void run() {
      // keep opening Wi-Fi until it reports the enabled state
      do {
         if(this.manager.wifiControl.getWifiState() < WifiManager.WIFI_STATE_ENABLING) {
            this.manager.wifiControl.openWifi();
         }
      } while(this.manager.wifiControl.getWifiState() != WifiManager.WIFI_STATE_ENABLED);

      Message message = new Message();
      message.what = 5;
      this.manager.messageHandler.sendMessage(message);
   }
}
