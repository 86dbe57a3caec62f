/*
 * Every case runs on the handler's thread, so it can change views, dialogs and toasts. Case 1
 * refreshes and starts a scan once the wait ends, and 3 flips Wi-Fi from its current state. Case 4
 * redraws after the list is rebuilt and stops the scanning spinner, and 5 queues scanThread on the
 * shared executor. Other codes reach only the base handler.
 */
package com.solmerix.wifi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.application.AppContext;

/**
 * Handles messageHandler messages: 1 from ScanWaitThread, 2 from ConnectTimeoutThread, 3 from
 * ScanTriggerThread, 4 from RefreshListThread, 5 from ScanLoopRunnable.
 */
final class WifiHandler extends Handler {
   final WiFiManager manager;

   WifiHandler(WiFiManager manager) {
      this.manager = manager;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         this.manager.refreshIfEnabled();
         this.manager.startScan();
         this.manager.dialogHelper.dismissDialog();
         break;
      case 2:
         Toast.makeText(this.manager, this.manager.getResources().getString(R.string.invalid_password), Toast.LENGTH_LONG).show();
         break;
      case 3:
         // A toggle: setWifiEnabled(true) runs only when wifiControl reports Wi-Fi off.
         if(!this.manager.wifiControl.isWifiEnabled()) {
            this.manager.setWifiEnabled(true);
            this.manager.refreshList();
         } else {
            this.manager.setWifiEnabled(false);
         }
         break;
      case 4:
         this.manager.refreshList();
         this.manager.stopScanning();
         WiFiManager.dismissLoading();
         break;
      case 5:
         AppContext.executor.execute(this.manager.scanThread);
         break;
      }

      super.handleMessage(message);
   }
}
