package com.solmerix.wifi;

import android.net.wifi.WifiManager;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

/**
 * Polls once a second until Wi-Fi looks up or 15 s pass, then posts what=1 to messageHandler in either
 * case.
 */
final class ScanWaitThread extends Thread {
   final WiFiManager manager;

   ScanWaitThread(WiFiManager manager) {
      this.manager = manager;
   }

   @Override
   public final void run() {
      // uptimeMillis stops during deep sleep, so sleep time does not count toward the 15 s.
      long startTime = SystemClock.uptimeMillis();

      // wait up to 15 seconds for Wi-Fi to come up
      while(SystemClock.uptimeMillis() - startTime <= 15000L && !Thread.currentThread().isInterrupted()
            && !this.manager.wifiControl.isWifiEnabled() && this.manager.wifiControl.getWifiState() != WifiManager.WIFI_STATE_ENABLED
            && !this.manager.wifiControl.isConnected()) {
         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
            Log.v("wifitest", "interrupted scan thread");
            // An interrupt ends the thread without posting what=1.
            return;
         }
      }

      Message message = this.manager.messageHandler.obtainMessage();
      message.what = 1;
      this.manager.messageHandler.sendMessage(message);
   }
}
