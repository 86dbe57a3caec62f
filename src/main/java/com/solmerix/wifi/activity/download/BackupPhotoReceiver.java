/*
 * Broadcast receiver that follows backup responses and updates BackupPhotoActivity's views. It
 * acts only on the backupPhonePhotoRsp action, and only when the extra holds a BackupPhonePhotoRsp
 * with backup type 1. It stores the response's upload job id in activity.progress, where
 * BackupPhotoLinkThread reads it to cancel the job. Return code 0 with a download count of -1 ends
 * the backup, code 0 or 7 shows the running count and percentage, and code 9 ends it with a
 * cross-subnet error toast.
 */
package com.solmerix.wifi.activity.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.vo.BackupPhonePhotoRsp;
import com.solmerix.wifi.util.NotificationHelper;

final class BackupPhotoReceiver extends BroadcastReceiver {
	final BackupPhotoActivity backupActivity;

	BackupPhotoReceiver(BackupPhotoActivity activity) {
		backupActivity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// Intents without extras are ignored.
		if (bundle != null) {
			BackupPhonePhotoRsp rsp = (BackupPhonePhotoRsp) bundle
					.getSerializable("backupPhonePhotoRsp");
			if (action.equals(AppConstants.actionBackupPhonePhotoRsp)
					&& rsp != null
					&& rsp.getBackupType() == 1) {
				// Set before the return code is checked, so a failure response still leaves its
				// job id available for a later cancel.
				backupActivity.progress = rsp.getUploadJobId();
				if (rsp.getRetcode() == 0
						&& rsp.getDownloadCount() == -1) {
					backupActivity.backupLayout.setVisibility(View.GONE);
					backupActivity.linearLayout.setVisibility(View.VISIBLE);
					AppContext.baseTaskCount = 0;
					new NotificationHelper();
					NotificationHelper.updateNotification(backupActivity, null);
					Toast.makeText(backupActivity.getApplicationContext(),
							"手机相册备份完成", Toast.LENGTH_LONG).show();
				} else {
					// Backup type is already 1 inside this branch, so this reduces to return code
					// 0 or 7.
					if ((rsp.getRetcode() == 0 && rsp
							.getBackupType() == 1)
							|| rsp.getRetcode() == 7) {
						if (backupActivity.fileText != null) {
							backupActivity.fileText
									.setText("正在备份："
											+ rsp
													.getDownloadCount() + "/"
											+ backupActivity.total);
						}
						if (backupActivity.progressBar != null) {
							if (backupActivity.total == 0) {
								backupActivity.progressBar.setProgress(0);
							} else {
								// Percent of the total: for example, 30 of 120 gives 25.0, which
								// is cast to 25. A total of zero is handled above, which avoids a
								// float division by zero.
								float percent2 = new Float(
										rsp.getDownloadCount())
										.floatValue()
										/ new Float(backupActivity.total)
												.floatValue() * (float) 100;
								backupActivity.progressBar
										.setProgress((int) percent2);
							}
						}
						backupActivity.backupLayout.setVisibility(View.VISIBLE);
						backupActivity.linearLayout.setVisibility(View.GONE);
					}
					if (rsp.getRetcode() == 9) {
						AppContext.baseTaskCount = 0;
						new NotificationHelper();
						NotificationHelper.updateNotification(backupActivity, null);
						Toast.makeText(backupActivity.getApplicationContext(),
								"不能跨网段备份相册", Toast.LENGTH_LONG).show();
						backupActivity.backupLayout.setVisibility(View.GONE);
						backupActivity.linearLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
