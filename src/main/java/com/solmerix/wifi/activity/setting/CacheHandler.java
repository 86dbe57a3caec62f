/*
 * Updates the settings screen's cache-size label from messages. Code 0 shows the size text that
 * CacheSizeThread puts in msg.obj. Code 1 shows zero after a clear and shows a toast. Other codes
 * do nothing.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CacheHandler  extends Handler{
	final SettingActivity activity;

	CacheHandler(SettingActivity activity) {
        this.activity = activity;
	}

	public final void handleMessage(Message msg) {
        switch (msg.what)
        {
        case 0:
            // msg.obj must be a String here, or the cast throws.
            this.activity.cacheSizeText.setText("(可节约" + (String)msg.obj + "空间)");
            break;
        case 1:
            this.activity.cacheSizeText.setText("(可节约0M空间)");
            Toast.makeText(this.activity, "缓存清理完成~", Toast.LENGTH_LONG).show();
            break;
        }
	}
}
