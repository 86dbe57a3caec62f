/*
 * Updates the microphone activity's button images from posted messages: what 2 resets to the idle
 * images and shows statusText, what 1 picks one of eight level images from msg.arg1, and what -1
 * shows msg.obj as a long toast.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;

/**
 * 处理声音大小的handler
 */
final class MicVolumeHandler extends Handler {
	
	final MicroroPhoneManagerActivity activity;

	MicVolumeHandler(MicroroPhoneManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Thresholds are multiples of volumeLevel / 8 (integer division); e.g. volumeLevel 80
		// gives a step of 10, so arg1 75 exceeds 70 and shows button_6, while arg1 25 only exceeds
		// 10 and shows button_1.
		int level = activity.volumeLevel / 8;
		switch (msg.what) {
		case 2:
			activity.startImage.setBackgroundResource(R.drawable.microrophont_button_0);
			activity.circleLayout.setBackgroundResource(R.drawable.microrophont_button);
			activity.statusText.setVisibility(View.VISIBLE);
			break;
		case 1:
			// Level updates are ignored unless the static micOn flag is set; a negative arg1
			// matches no branch and leaves the image as it was.
			if (MicroroPhoneManagerActivity.micOn) {
				if (msg.arg1 > level * 8) {
					activity.startImage.setBackgroundResource(R.drawable.microrophont_button_7);
				} else if (msg.arg1 > level * 7) {
					activity.startImage.setBackgroundResource(R.drawable.microrophont_button_6);
				} else if (msg.arg1 > level * 6) {
					activity.startImage.setBackgroundResource(R.drawable.microrophont_button_5);
				} else if (msg.arg1 > level * 5) {
					activity.startImage.setBackgroundResource(R.drawable.microrophont_button_4);
				} else if (msg.arg1 > level * 4) {
					activity.startImage.setBackgroundResource(R.drawable.microrophont_button_3);
				} else if (msg.arg1 > level * 3) {
					activity.startImage.setBackgroundResource(R.drawable.microrophont_button_2);
				} else if (msg.arg1 > level * 1) {
					activity.startImage.setBackgroundResource(R.drawable.microrophont_button_1);
				} else if (msg.arg1 >= 0) {
					activity.startImage.setBackgroundResource(R.drawable.microrophont_button_0);
				}
			}
			break;
		case -1:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
