/*
 * Measures the temp directory off the UI thread with calcCacheSize and passes the text to
 * cacheHandler as code 0.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Message;

final class CacheSizeThread  extends Thread{
	final SettingActivity activity;

	CacheSizeThread(SettingActivity activity) {
        this.activity = activity;
	}

	public final void run() {
        String cacheFolderSize = SettingActivity.calcCacheSize(this.activity.tempDirPath);
        // An empty result sends nothing, so the label keeps its old text.
        if (!"".equals(cacheFolderSize))
        {
            Message message = new Message();
            message.what = 0;
            message.obj = cacheFolderSize;
            this.activity.cacheHandler.sendMessage(message);
        }
	}
}
