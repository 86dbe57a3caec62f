/*
 * Handles a tap on a device row in LoginActivity. Version 3 is the only one accepted: a higher
 * version asks for a phone app update and a lower one asks for a PC update, both as what=-1
 * toasts. An unavailable device gets a prompt with code -4. Tapping a different, unconnected
 * device while another is selected asks to confirm the switch and passes the position as the
 * dialog code. Otherwise the selection is stored, and the main screen opens through what=5 if this
 * host is already connected, or authThread runs on the shared executor.
 */
package com.solmerix.wifi;

import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.client.CommandManager;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
   final LoginActivity activity;

   DeviceItemClickListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(BaseActivity.tasks.get(position).getVersion() > 3) {
         this.activity.sendMessage("手机版本过旧，请升级后重试", -1);
      } else if(BaseActivity.tasks.get(position).getVersion() < 3) {
         this.activity.sendMessage("PC版本过旧，请升级后重试", -1);
      } else if(!BaseActivity.tasks.get(position).isAvailable()) {
         String[] texts = new String[]{this.activity.getString(R.string.pc_lj_tips), this.activity.getString(R.string.dialog_tips), this.activity.getString(R.string.btn_ok), this.activity.getString(R.string.btn_cancel)};
         this.activity.menuHelper.showPromptDialog(this.activity, this.activity, texts, -4, 1);
      } else if(BaseActivity.taskIndex != -1 && BaseActivity.taskIndex != position && !BaseActivity.tasks.get(position).isConnected()) {
         String[] texts = new String[]{"切换设备将会断开现在连接的设备", this.activity.getString(R.string.dialog_tips), this.activity.getString(R.string.btn_ok), this.activity.getString(R.string.btn_cancel)};
         this.activity.menuHelper.showPromptDialog(this.activity, this.activity, texts, position, 0);
      } else {
         // Both the shared taskIndex and the activity's selectedIndex take the position, and
         // ConnectThread's default branch depends on selectedIndex not being -2 or -3.
         BaseActivity.taskIndex = position;
         this.activity.selectedIndex = position;
         if(CommandManager.serverHost.equals(BaseActivity.tasks.get(position).getHost()) && BaseActivity.tasks.get(position).isConnected()) {
            this.activity.sendMessage(null, 5);
         } else {
            // AUTH1 shows a loading spinner, and other auth types show a dialog asking the user to
            // approve the phone on the computer.
            if("AUTH1".equals(BaseActivity.tasks.get(BaseActivity.taskIndex).getAuthType())) {
               this.activity.showLoading("连接设备中...");
            } else {
               String[] texts = new String[]{"正在获取超级小伙伴权限...", "提示", "请查看电脑并允许你为超级小伙伴"};
               this.activity.menuHelper.showTextDialog(this.activity, texts);
            }

            AppContext.executor.execute(this.activity.authThread);
         }
      }
   }
}
