/*
 * Runs as a thread for WiFiManager and rebuilds the shared scanResults list. Main results go first
 * and extra results after, so the list keeps that order.
 */
package com.solmerix.wifi;

import android.os.Message;

/**
 * Rebuilds manager.scanResults from both result lists, then posts what=4 so messageHandler redraws the
 * list on its own thread.
 */
final class RefreshListThread extends Thread {
   final WiFiManager manager;

   RefreshListThread(WiFiManager manager) {
      this.manager = manager;
   }

   @Override
   public final void run() {
      // The lock is this instance, so only runs of the same RefreshListThread object keep their
      // clear and adds apart.
      synchronized(this) {
         this.manager.scanResults.clear();
         // A null or empty source is skipped, so either list may be missing.
         if(this.manager.wifiControl.getResultList() != null && this.manager.wifiControl.getResultList().size() > 0) {
            this.manager.scanResults.addAll(this.manager.wifiControl.getResultList());
         }

         if(this.manager.wifiControl.getExtraResultList() != null && this.manager.wifiControl.getExtraResultList().size() > 0) {
            this.manager.scanResults.addAll(this.manager.wifiControl.getExtraResultList());
         }

         Message message = this.manager.messageHandler.obtainMessage();
         message.what = 4;
         this.manager.messageHandler.sendMessage(message);
      }

   }
}
