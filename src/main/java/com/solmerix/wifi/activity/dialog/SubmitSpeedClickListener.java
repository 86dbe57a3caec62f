/*
 * Collects the current download and upload seek bar values into a speed update request tagged with
 * the network's MAC address, hands it to a callback and closes the dialog.
 */
package com.solmerix.wifi.activity.dialog;

import android.view.View;
import android.widget.SeekBar;

import com.solmerix.wifi.net.vo.WiFiInfo;
import com.solmerix.wifi.net.vo.WiFiManagerUpdataReq;
import com.solmerix.wifi.activity.callback.ObjectListener;

final class SubmitSpeedClickListener implements View.OnClickListener {
	private final SeekBar downSeekBar;
	private final SeekBar upSeekBar;
	private final WiFiInfo wifiInfo;
	private final ObjectListener callback;
	
	SubmitSpeedClickListener(final DialogHelper owner, final SeekBar downSeekBar, final SeekBar upSeekBar
			, final WiFiInfo wifiInfo, final ObjectListener callback) {
		this.owner = owner;
		this.downSeekBar = downSeekBar;
		this.upSeekBar = upSeekBar;
		this.wifiInfo = wifiInfo;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		WiFiManagerUpdataReq req = new WiFiManagerUpdataReq();
		// Values are read at click time, so they reflect whatever step each bar holds when the
		// button is pressed.
		int downSpeedValue = this.downSeekBar.getProgress();
		int upSpeedValue = this.upSeekBar.getProgress();
		req.setDownValue(downSpeedValue);
		req.setUpValue(upSpeedValue);
		// The update type is fixed at 1 for every request built here.
		req.setUpdataValueType(1);
		req.setMacAddress(wifiInfo.getMacAddress());
		
		this.callback.onObject(req);
		
		// There is no null check here, so the owner's dialog must be set whenever this button can
		// be clicked.
		this.owner.dialog.dismiss();
	}
	
	final DialogHelper owner;
}
