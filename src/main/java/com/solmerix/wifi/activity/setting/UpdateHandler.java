/*
 * Applies results that UpdateInfoThread and LinkCheckThread post for MenuActivity. Codes 0, 1 and
 * 3 show toasts for no network, already latest and fetch failure. Code 2 opens the update prompt.
 * Codes -2 and 4 hide and show the Wi-Fi manager layout.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.dialog.DialogHelper;

final class UpdateHandler extends Handler{
	final MenuActivity activity;
	UpdateHandler(MenuActivity activity) {
        this.activity = activity;
	}
	public final void handleMessage(Message msg) {
        switch (msg.what)
        {
        case 1:
            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            break;
        case 0:
            Toast.makeText(activity, "无网络", Toast.LENGTH_SHORT).show();
            break;
        case 2:
            // UpdateInfoThread fills updateInfo before it sends 2. If it is null, the prompt is
            // skipped.
            if (activity.updateInfo != null)
            {
                String[] titles = { activity.getString(R.string.delcache), activity.getString(R.string.dialog_tips), activity.getString(R.string.dialog_download), activity.getString(R.string.btn_cancel) };
                new DialogHelper().showCenteredPromptDialog(activity, new UpdateConfirmListener(this), titles, activity.updateInfo.getDescription());
            }
            break;
        case -2:
            activity.wifiManagerLayout.setVisibility(View.GONE);
            break;
        case 3:
            Toast.makeText(activity, "获取更新内容失败", Toast.LENGTH_SHORT).show();
            break;
        case 4:
            activity.wifiManagerLayout.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
        // Runs after every code, unknown ones included, so the loading indicator closes whatever
        // the outcome.
        MenuActivity.dismissLoading();
        super.handleMessage(msg);
	}
}
