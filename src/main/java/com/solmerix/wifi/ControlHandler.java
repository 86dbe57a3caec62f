package com.solmerix.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.activity.photoview.ViewPagerActivity;

import java.util.ArrayList;

final class ControlHandler extends Handler {
	final PC_ControlActivity activity;

	ControlHandler(PC_ControlActivity pc_ControlActivity) {
		super();
		this.activity = pc_ControlActivity;
	}

	/**
	 * -1 shows msg.obj as a long toast. 6 opens the capture URL in msg.obj as a one-page list
	 * starting at page 0, flagged as a PC capture.
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			Toast.makeText(activity.getActivity(), (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		case 6:
			ArrayList<String> pc_path = new ArrayList<String>();
			pc_path.add((String) msg.obj);
			Intent intent = new Intent(activity.getActivity(), ViewPagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("pc_photo_path", pc_path);
			bundle.putInt("CurrentPageIndex", 0);
			intent.putExtra("idPCcapture", true);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
