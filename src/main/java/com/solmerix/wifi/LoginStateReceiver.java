/*
 * Handles two broadcasts for LoginActivity. On a Wi-Fi state change it counts events in
 * pendingIndex, refreshes devices on every third one, can open the main screen, and updates list
 * visibility. On a device-info broadcast it merges the Device into BaseActivity.tasks by the id
 * after the last "-" in its name, fills in the password saved in prefs, and posts what=1 so
 * LoginHandler redraws the list. onReceive is synchronized, so two broadcasts delivered to this
 * receiver are never merged at the same time.
 */
package com.solmerix.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.model.Device;

import java.util.Iterator;

final class LoginStateReceiver extends BroadcastReceiver {
   final LoginActivity activity;

   LoginStateReceiver(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final synchronized void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      boolean openMenu = intent.getBooleanExtra("isOpenMenu", false);
      Device device;
      String deviceId;
      if(action.equals("android.net.wifi.STATE_CHANGE")) {
         // With pendingIndex at 3, 6 or 9 the list is refreshed, and the first event is skipped
         // because 0 is excluded.
         if(this.activity.pendingIndex != 0 && this.activity.pendingIndex % 3 == 0) {
            this.activity.refreshDevices();
         }

         LoginActivity loginActivity = this.activity;
         loginActivity.pendingIndex = loginActivity.pendingIndex + 1;
         if(openMenu) {
            this.activity.startMainActivity();
         }

         this.activity.updateListVisibility();
      } else if(action.equals(AppConstants.actionDevicesInfo)) {
         device = (Device)intent.getExtras().getSerializable("devices");
         if(device != null) {
            // the part after the last "-" identifies the device
            deviceId = device.getDeviceName().substring(device.getDeviceName().lastIndexOf("-") + 1);
            if(BaseActivity.tasks != null && BaseActivity.tasks.size() != 0) {
               boolean isNew = true;
               Iterator<Device> iterator = BaseActivity.tasks.iterator();

               while(iterator.hasNext()) {
                  Device known = iterator.next();
                  if(known.getDeviceName().substring(known.getDeviceName().lastIndexOf("-") + 1).equals(deviceId)) {
                     // A known device only takes the new availability, and every stored entry with
                     // the same id is updated.
                     known.setAvailable(device.isAvailable());
                     isNew = false;
                  }
               }

               // Passwords are stored in prefs under the device id, and an empty string means no
               // password is saved.
               device.setPassword(this.activity.prefs.getString(deviceId, ""));
               if(!device.getPassword().equals("")) {
                  device.setHasPassword(true);
               } else {
                  device.setHasPassword(false);
               }

               if(isNew) {
                  BaseActivity.tasks.add(device);
               }
            } else {
               device.setPassword(this.activity.prefs.getString(deviceId, ""));
               if(!device.getPassword().equals("")) {
                  device.setHasPassword(true);
               } else {
                  device.setHasPassword(false);
               }

               BaseActivity.tasks.add(device);
            }

            this.activity.sendMessage(null, 1);
         }
      }

   }
}
