/*
 * Watches a Wi-Fi join attempt for up to 15 s, polling WiFiManager.checkForWifiConnectState once a
 * second. A success or an interrupt ends the thread quietly. Only a timeout posts what=2, which
 * WifiHandler shows as an invalid-password toast, and then removes the current config by SSID.
 */
package com.solmerix.wifi;

import android.net.wifi.WifiConfiguration;
import android.os.Message;
import android.os.SystemClock;

final class ConnectTimeoutThread extends Thread {
   final WiFiManager manager;

   ConnectTimeoutThread(WiFiManager manager) {
      this.manager = manager;
   }

   @Override
   public final void run() {
      long startTime = SystemClock.uptimeMillis();

      // uptimeMillis doesn't move when the wall clock is changed, so the 15 s window can't be
      // stretched or cut short that way.
      while(SystemClock.uptimeMillis() - startTime <= 15000L && !Thread.currentThread().isInterrupted()) {
         if(this.manager.checkForWifiConnectState() || Thread.currentThread().isInterrupted()) {
            return;
         }

         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            return;
         }
      }

      // no connection in time: report an invalid password and drop the network
      Message message = this.manager.messageHandler.obtainMessage();
      message.what = 2;
      this.manager.messageHandler.sendMessage(message);
      WifiConfiguration config = this.manager.wifiControl.getCurrentConfig();
      this.manager.wifiControl.removeNetwork(config.SSID);
   }
}
