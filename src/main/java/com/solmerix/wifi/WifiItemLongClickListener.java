/*
 * Handles a long press on a Wi-Fi row. Row 0 is the list header, so each row maps to one entry
 * lower in scanResults, and only a configured network opens its dialog and consumes the press.
 */
package com.solmerix.wifi;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;

final class WifiItemLongClickListener implements AdapterView.OnItemLongClickListener {

   final WiFiManager manager;

   WifiItemLongClickListener(WiFiManager manager) {
      this.manager = manager;
   }

   @Override
   public final boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
      
      // For example pos 3 reads scanResults[2], and pos 0 is the header and returns false.
      int position = pos - 1;
      if(position < 0) {
         return false;
      }
      ScanResult res = manager.scanResults.get(position);
      if(manager.wifiControl.isConfigured(res.SSID)) {
    	  manager.showNetworkDialog(position);
    	  return true;
      }
      // Without a dialog, reports the long press as not consumed.
      return false;
   }
}
