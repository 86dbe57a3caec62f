/*
 * Click handler that asks the user to confirm giving up the photo backup: it loads the four prompt
 * strings from resources and shows a prompt dialog with the activity as both context and listener.
 */
package com.solmerix.wifi.activity.download;

import android.view.View;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.dialog.DialogHelper;

final class BackupPhotoCancelListener implements android.view.View.OnClickListener {
	final BackupPhotoActivity activity;

	BackupPhotoCancelListener(BackupPhotoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String as[] = {
				activity.getString(R.string.give_up_back_pic),
				activity.getString(R.string.dialog_tips),
				activity.getString(R.string.btn_ok),
				activity.getString(R.string.btn_cancel) };
		(new DialogHelper()).showPromptDialog(activity, activity, as, 1, 0);
	}
}
