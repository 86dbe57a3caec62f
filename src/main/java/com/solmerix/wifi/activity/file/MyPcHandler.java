/*
 * Shows backup progress, results and errors from worker messages on MyPcActivity; msg.obj must be
 * a String for codes 1, 2 and -1.
 */
package com.solmerix.wifi.activity.file;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.ImageActivity;

final class MyPcHandler extends Handler {

    final MyPcActivity activity;

    MyPcHandler(MyPcActivity activity) {
        this.activity = activity;
    }

    /**
     * 1 updates the progress text as done/count, 2 opens ImageActivity with the url, and -1 shows
     * a toast. Every message ends with dismissLoading.
     */
    @Override
    public final void handleMessage(Message msg) {
        // Codes other than 1, 2 and -1 change nothing on screen and go straight to dismissLoading.
        switch (msg.what) {
        	case 1:
        		if (this.activity.countTextView != null) {
        		    // With msg.obj 3 and count 10, the text reads 已备份:3/10.
        		    this.activity.countTextView.setText("已备份:" + (String) msg.obj + "/" + this.activity.count);
        		}
        		break;
        	case 2:
        		Intent intent = new Intent(this.activity,
        				ImageActivity.class);
        		intent.putExtra("url", (String) msg.obj);
        		this.activity.startActivity(intent);
        		break;
        	case -1:
        		Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj,
        				Toast.LENGTH_LONG).show();
        		break;
        }
        MyPcActivity.dismissLoading();
        super.handleMessage(msg);
    }
}
