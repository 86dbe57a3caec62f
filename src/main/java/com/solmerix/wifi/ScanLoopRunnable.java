package com.solmerix.wifi;

import android.os.Message;

/**
 * There is no delay between polls, so this thread stays busy until the state reads 3. openWifi is
 * called only while the state is below 2.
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
         if(this.manager.wifiControl.getWifiState() < 2) {
            this.manager.wifiControl.openWifi();
         }
      } while(this.manager.wifiControl.getWifiState() != 3);

      Message message = new Message();
      message.what = 5;
      this.manager.messageHandler.sendMessage(message);
   }
}
