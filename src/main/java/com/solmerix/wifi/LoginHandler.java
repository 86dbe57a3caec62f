/*
 * Applies LoginActivity's UI updates on the handler's thread, keyed by the what value passed to
 * activity.sendMessage. Negative codes dismiss a dialog or show a toast. 0 and 1 rebuild or redraw
 * the device list. 2 to 4 start authThread with selectedIndex set to -2 or -3 so that
 * ConnectThread picks the matching auth path. 5 redraws the list and opens the main screen, and 6
 * and 7 handle a PC capture image. After the switch dismissLoading runs unless a case returned
 * early.
 */
package com.solmerix.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.photoview.ViewPagerActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.adapter.DeviceListAdapter;

import java.util.ArrayList;

final class LoginHandler extends Handler {
   final LoginActivity activity;

   LoginHandler(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
      case -3:
         this.activity.menuHelper.dismissDialog();
         break;
      // -2 is ConnectThread's failure code: the device list is refreshed before the message text
      // is shown.
      case -2:
         this.activity.refreshDevices();
         Toast.makeText(this.activity, (String)message.obj, Toast.LENGTH_LONG).show();
         break;
      case -1:
         Toast.makeText(this.activity, (String)message.obj, Toast.LENGTH_LONG).show();
         break;
      case 0:
         System.out.println("=== a");

         // If setting the adapter throws IllegalStateException, the return skips
         // updateListVisibility and dismissLoading.
         try {
            // The new adapter wraps the shared tasks list, so later changes to tasks reach the
            // screen through notifyDataSetChanged in cases 1 and 5.
            this.activity.deviceAdapter = new DeviceListAdapter(this.activity, BaseActivity.tasks);
            this.activity.devicesListView.setAdapter(this.activity.deviceAdapter);
         } catch (IllegalStateException e) {
            return;
         }

         this.activity.updateListVisibility();
         break;
      case 1:
         this.activity.updateWifiState();
         if(this.activity.deviceAdapter != null) {
            try {
               this.activity.devicesListView.requestLayout();
               this.activity.deviceAdapter.notifyDataSetChanged();
            } catch (IllegalStateException e) {
               return;
            }
         }

         this.activity.updateListVisibility();
         break;
      case 2:
         this.activity.selectedIndex = -2;
         AppContext.executor.execute(this.activity.authThread);
         break;
      case 3:
         // taskIndex must be inside tasks. A saved, non-empty password goes straight to auth with
         // -3, and a missing or empty one opens the password dialog instead.
         if(BaseActivity.tasks != null && BaseActivity.tasks.size() > BaseActivity.taskIndex) {
            if(BaseActivity.tasks.get(BaseActivity.taskIndex).getPassword() != null && !BaseActivity.tasks.get(BaseActivity.taskIndex).getPassword().equals("")) {
               StatManager.getInstance().reportStat(12, this.activity);
               this.activity.selectedIndex = -3;
               AppContext.executor.execute(this.activity.authThread);
            } else {
               this.activity.menuHelper.showEditDialog(this.activity, this.activity, new String[]{this.activity.getString(R.string.pwd_tips), this.activity.getString(R.string.pwd_tips), this.activity.getString(R.string.btn_ok), this.activity.getString(R.string.btn_cancel)});
               StatManager.getInstance().reportStat(9, this.activity);
            }
         } else {
            // This return skips dismissLoading.
            return;
         }
         break;
      case 4:
         this.activity.selectedIndex = -3;
         AppContext.executor.execute(this.activity.authThread);
         break;
      case 5:
         try {
            System.out.println("=== c");
            this.activity.devicesListView.requestLayout();
            this.activity.deviceAdapter.notifyDataSetChanged();
         } catch (IllegalStateException e) {
            return;
         }

         // The list is redrawn before the main screen opens, and stat 10 is reported.
         this.activity.startMainActivity();
         StatManager.getInstance().reportStat(10, this.activity);
         if(BaseActivity.tasks != null && BaseActivity.taskIndex != -1) {
            String deviceName = BaseActivity.tasks.get(BaseActivity.taskIndex).getDeviceName().trim();
            String pcName = deviceName.substring(0, deviceName.lastIndexOf("-"));
            if(pcName.length() > 12) {
               String shortName = pcName.subSequence(0, 12) + "...";
            }

            if(pcName.length() > 7) {
               String title = String.valueOf(pcName.substring(0, 7)) + "...的电脑";
            } else {
               String title = String.valueOf(pcName) + "的电脑";
            }
         }
         break;
      case 6:
         // The one captured path goes in a single-item list under pc_photo_path, opened at page 0,
         // and idPCcapture flags it as a PC capture for ViewPagerActivity.
         ArrayList<String> paths = new ArrayList<String>();
         paths.add((String)message.obj);
         Intent intent = new Intent(this.activity, ViewPagerActivity.class);
         Bundle bundle = new Bundle();
         bundle.putStringArrayList("pc_photo_path", paths);
         bundle.putInt("CurrentPageIndex", 0);
         intent.putExtra("idPCcapture", true);
         intent.putExtras(bundle);
         this.activity.startActivity(intent);
         break;
      case 7:
         String[] texts = new String[]{String.valueOf(this.activity.getString(R.string.back_pic_msg)) + (String)message.obj, this.activity.getString(R.string.dialog_tips), this.activity.getString(R.string.btn_back), this.activity.getString(R.string.btn_cancel)};
         // The prompt text is back_pic_msg with the message text appended, and -3 is the dialog
         // code.
         this.activity.menuHelper.showPromptDialog(this.activity, this.activity, texts, -3, 0);
         StatManager.getInstance().reportStat(12, this.activity);
      }

      // Reached by every case that ends in break and by case 7 and unknown codes; the early
      // returns above skip it.
      LoginActivity loginActivity = this.activity;
      LoginActivity.dismissLoading();
      super.handleMessage(message);
   }
}
