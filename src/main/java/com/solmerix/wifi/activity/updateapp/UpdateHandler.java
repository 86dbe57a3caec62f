/*
 * Turns the codes posted by CheckUpdateThread into screen text on UpdateActivity, then dismisses
 * the loading indicator for every message.
 */
package com.solmerix.wifi.activity.updateapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class UpdateHandler extends Handler
{
  final UpdateActivity activity;

  UpdateHandler(UpdateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Code 0 is no network, 1 up to date, 2 update available and 3 fetch failed. Codes 0 and 1
    // hide the update button; code 3 changes only the text.
    switch (msg.what) {
    case 1:
      Toast.makeText(this.activity, "已是最新版本", Toast.LENGTH_SHORT).show();
      this.activity.newContentText.setText("当前已是最新版本");
      this.activity.checkUpdateButton.setVisibility(View.GONE);
      break;
    case 2:
      // The button is shown with its download-and-install label only if the thread stored
      // updateInfo.
      if (this.activity.updateInfo != null) {
        this.activity.newContentText.setText(this.activity.updateInfo.getDescription());
        this.activity.checkUpdateButton.setVisibility(View.VISIBLE);
        this.activity.checkUpdateButton.setText("下载安装");
      }
      break;
    case 0:
      Toast.makeText(this.activity, "无网络", Toast.LENGTH_SHORT).show();
      this.activity.newContentText.setText("没有网络，请先设置网络");
      this.activity.checkUpdateButton.setVisibility(View.GONE);
      break;
    case 3:
      this.activity.newContentText.setText("获取更新内容失败");
    }

    // Runs for every code, including unrecognised ones.
    UpdateActivity.dismissLoading();
    super.handleMessage(msg);
  }
}
