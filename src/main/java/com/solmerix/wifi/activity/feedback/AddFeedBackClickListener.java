/*
 * Handles clicks for AddFeedBackActivity by view id. Back finishes the screen, and either submit
 * view shows a loading message and starts a new SubmitFeedBackTask.
 */
package com.solmerix.wifi.activity.feedback;

import android.view.View;

import com.solmerix.wifi.R;
import com.solmerix.wifi.stat.StatManager;

final class AddFeedBackClickListener implements View.OnClickListener {

	final AddFeedBackActivity activity;

	AddFeedBackClickListener(AddFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			activity.finish();
			break;

		case R.id.btn_addfeed_ok:
		case R.id.download_upload_relative: {

			// A failure to show the loading message is only logged, so the submit still runs.
			try {
				activity.showLoading("正在提交...");
			} catch (Exception e) {
				e.printStackTrace();
			}

			new SubmitFeedBackTask(activity).execute();

			StatManager.getInstance().reportStat(119,
					activity.getApplicationContext());
		}
			break;
		}
	}

}
