/*
 * Confirms a batch delete on the capture screen: a tap opens a prompt dialog only when the shared
 * static selection CaptureActivity.selectedItems holds something.
 */
package com.solmerix.wifi.activity.setting;

import android.view.View;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.dialog.DialogHelper;

final class CaptureDeleteClickListener implements View.OnClickListener {
	final CaptureActivity captureActivity;
	 CaptureDeleteClickListener(final CaptureActivity captureActivity) {
		this.captureActivity = captureActivity;
	}
	@Override
	public void onClick(View v) {
		// With nothing selected the tap does nothing, so a delete of zero items is never offered.
		if(!(CaptureActivity.selectedItems.isEmpty())){
			String[] alertDialog = { captureActivity.getString(R.string.isDelchoose),
					captureActivity.getString(R.string.dialog_tips),
					captureActivity.getString(R.string.btn_ok),
					captureActivity.getString(R.string.btn_cancel) };
			DialogHelper dialogHelper = new DialogHelper();
			dialogHelper.showPromptDialog(captureActivity,captureActivity, alertDialog, 0, 0);
		}
	}
}
