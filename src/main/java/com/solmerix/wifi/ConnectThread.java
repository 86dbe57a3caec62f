/*
 * Runs on a worker thread to connect to and authenticate against the device at
 * BaseActivity.taskIndex in BaseActivity.tasks, and picks the path from
 * LoginActivity.selectedIndex. A value of -3 authenticates again with the stored password, account
 * and auth type, and -2 runs plain device auth again. Any other value opens a fresh connection
 * first. Failures go back through activity.sendMessage with what=-2, which LoginHandler turns into
 * a device refresh and a toast. CommandManager is a shared singleton, so its context is set to
 * this activity before any command is sent.
 */
package com.solmerix.wifi;

import android.content.Intent;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.service.DownloadService;

final class ConnectThread extends Thread {
   final LoginActivity activity;

   ConnectThread(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // taskIndex must point inside tasks: with 2 devices and taskIndex 2 the size check fails and
      // the else branch reports the error.
      if(!BaseActivity.tasks.isEmpty() && BaseActivity.taskIndex >= 0 && BaseActivity.tasks.size() > BaseActivity.taskIndex) {
         CommandManager commandManager = CommandManager.getInstance();
         commandManager.setContext(this.activity);
         // LoginHandler sets -2 (case 2) and -3 (cases 3 and 4), and DeviceItemClickListener
         // stores a list position here, which lands in default.
         switch(this.activity.selectedIndex) {
         case -3:
            BaseActivity.tasks.get(BaseActivity.taskIndex).getHost();
            commandManager.deviceAuthWithInfo(BaseActivity.tasks.get(BaseActivity.taskIndex).getPassword(), BaseActivity.tasks.get(BaseActivity.taskIndex).getAccount(), BaseActivity.tasks.get(BaseActivity.taskIndex).getAuthType(), this.activity, this.activity);
            return;
         case -2:
            BaseActivity.tasks.get(BaseActivity.taskIndex).getHost();
            commandManager.deviceAuth(this.activity);
            return;
         default:
            if(BaseActivity.tasks == null) {
               this.activity.sendMessage("链接错误", -2);
               return;
            } else {
               // Any earlier connection is dropped before connecting, so only the selected host is
               // open; connect returning -1 means the connection failed.
               CommandManager.disconnect();
               if(CommandManager.connect(BaseActivity.tasks.get(BaseActivity.taskIndex).getHost(), BaseActivity.tasks.get(BaseActivity.taskIndex).getPort()) == -1) {
                  this.activity.sendMessage("链接错误", -2);
                  return;
               } else {
                  // After a successful connect, DownloadService is sent stopDOWNLOADInt=1 and what=8
                  // is posted, both before authentication starts.
                  Intent intent = new Intent(this.activity, DownloadService.class);
                  intent.putExtra("stopDOWNLOADInt", 1);
                  this.activity.startService(intent);
                  this.activity.sendMessage(null, 8);
               }

               if(!BaseActivity.tasks.isEmpty() && BaseActivity.tasks.get(BaseActivity.taskIndex) != null) {
                  // AUTH1 devices clear the cached auth key and use deviceAuth, and every other
                  // auth type goes through popupAuth with that type.
                  if("AUTH1".equals(BaseActivity.tasks.get(BaseActivity.taskIndex).getAuthType())) {
                     BaseActivity.tasks.get(BaseActivity.taskIndex).setAuthKey((String)null);
                     BaseActivity.tasks.get(BaseActivity.taskIndex).getHost();
                     commandManager.deviceAuth(this.activity);
                  } else {
                     BaseActivity.tasks.get(BaseActivity.taskIndex).getHost();
                     commandManager.popupAuth(BaseActivity.tasks.get(BaseActivity.taskIndex).getAuthType(), this.activity, this.activity);
                     return;
                  }
               }

            }
         }
      } else {
         this.activity.sendMessage("链接错误", -2);
      }
   }
}
