/*
 * When the toggle callback reports checked, deletes the settings activity's temp directory and
 * then posts code 1 to cacheHandler, which resets the size label and shows a toast.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Message;

import com.solmerix.wifi.activity.callback.ToggleListener;

final class CacheClearListener  implements ToggleListener{
	final SettingActivity activity;

	  CacheClearListener(SettingActivity activity)
	  {
	    this.activity = activity;
	  }
	  public final void onToggled(int pos, boolean checked)
	  {
	    if (checked)
	    {
	      this.activity.deleteRecursively(this.activity.tempDirPath);
	      Message message = new Message();
	      message.what = 1;
	      this.activity.cacheHandler.sendMessage(message);
	    }
	  }
}
