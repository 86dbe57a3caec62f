/*
 * Handles clicks on the download list's delete button. When the shared static selection holds
 * anything, it opens a DialogHelper prompt built from four string resources and passes the
 * activity as both of its first two arguments.
 */
package com.solmerix.wifi.activity.setting;

import android.view.View;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.dialog.DialogHelper;

final class DeleteButtonListener implements View.OnClickListener{
	final DownloadFileSelectActivity activity;

	DeleteButtonListener(DownloadFileSelectActivity activity) {
        this.activity = activity;
	}

	public final void onClick(View v) {
        // With an empty selection the click does nothing and no dialog appears.
        if (!DownloadFileSelectActivity.selectedFiles.isEmpty())
        {
            String[] titles = { this.activity.getString(R.string.isDelchoose), this.activity.getString(R.string.dialog_tips), this.activity.getString(R.string.btn_ok), this.activity.getString(R.string.btn_cancel) };
            new DialogHelper().showPromptDialog(this.activity, this.activity, titles, 0, 0);
        }
	}
}
