/*
 * Posts what=3 from a worker thread, and WifiHandler then turns Wi-Fi on and refreshes the list if
 * it is off, or turns it off otherwise.
 */
package com.solmerix.wifi;

import android.os.Message;

final class ScanTriggerThread extends Thread {
   final WiFiManager manager;

   ScanTriggerThread(WiFiManager manager) {
      this.manager = manager;
   }

   @Override
   public final void run() {
      Message message = new Message();
      message.what = 3;
      this.manager.messageHandler.sendMessage(message);
   }
}
