/*
 * Handles the messages of a LoadFileActivity download on the main thread. LoadFileUrlThread starts
 * a FileDownloader that saves the file into the temp folder under its own name. When message 2
 * arrives, this handler builds that same path again and opens the file in another app through a
 * VIEW intent. Each case then dismisses the loading indicator.
 */
package com.solmerix.wifi.activity.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.util.AppUtils;

import java.io.File;

final class LoadFileHandler extends Handler {
	final LoadFileActivity loadFileActivity;

	LoadFileHandler(LoadFileActivity activity) {
		loadFileActivity = activity;
	}

	/**
	 * -1 shows the error and closes, 1 updates progress, and 2 means the download finished.
	 */
	public final void handleMessage(Message message) {
		switch (message.what) {
		case -1:
			Toast.makeText(loadFileActivity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			loadFileActivity.finish();
			break;
		case 1:
			loadFileActivity.progressBar.setProgress(message.arg1);
			break;
		case 2:
			// The bar is set to 100 whatever value the last message 1 reported.
			loadFileActivity.progressBar.setProgress(100);
			try {
				// Rebuilt from the same name that LoadFileUrlThread passed with "temp".
				File file = new File((new StringBuilder(
						String.valueOf(AppUtils.getTempDir())))
						.append("/").append(AppConstants.appName)
						.append("/temp/")
						.append(loadFileActivity.pcFile.getFile().getName())
						.toString());
				// If the file is missing, nothing opens and the activity stays.
				if (file.exists()) {
					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent("android.intent.action.VIEW");
					// The MIME type comes from pcFile's type, not the file's extension. If no app
					// accepts it, startActivity throws and the catch below reports it.
					intent.setDataAndType(uri, (new MimeTypeResolver())
							.getMimeType(loadFileActivity.pcFile.getType()));
					loadFileActivity.startActivity(intent);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				Toast.makeText(loadFileActivity.getApplicationContext(),
						loadFileActivity.getString(R.string.onopenfile),
						Toast.LENGTH_LONG).show();
				loadFileActivity.finish();
			}
			break;
		}
		LoadFileActivity.dismissLoading();
		super.handleMessage(message);
	}
}
