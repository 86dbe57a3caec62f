package com.solmerix.wifi;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the connected network shows its connection details. Any other opens the known-network
 * dialog if it is saved, else the password dialog, for that index.
 */
final class WifiItemClickListener implements AdapterView.OnItemClickListener {
   final WiFiManager manager;

   WifiItemClickListener(WiFiManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Any exception is swallowed, e.g. an index past the end of scanResults.
      try {
         this.manager.dialogHelper.dismissDialog();
         // the first row is the list header
         int index = position - 1;
         if(index >= 0) {
            ScanResult result = this.manager.scanResults.get(index);
            if(this.manager.wifiControl.isConnected(result.SSID)) {
               this.manager.showConnectionDialog(index);
            } else {
               this.manager.showNetworkDialog(index);
            }
         }
         return;
      } catch (Exception e) {
         return;
      }
   }
}
