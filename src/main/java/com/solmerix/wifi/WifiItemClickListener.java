package com.solmerix.wifi;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a configured network calls setWifiEnabled(false). An unconfigured one opens the
 * password dialog for that index.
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
         WiFiManager.dismissDialog(this.manager);
         // the first row is the list header
         int index = position - 1;
         if(index >= 0) {
            ScanResult result = (ScanResult)this.manager.scanResults.get(index);
            if(this.manager.wifiControl.isConfigured(result.SSID)) {
               this.manager.setWifiEnabled(false);
            } else {
               WiFiManager.showPasswordDialog(this.manager, index);
            }
         }
         return;
      } catch (Exception e) {
         return;
      }
   }
}
