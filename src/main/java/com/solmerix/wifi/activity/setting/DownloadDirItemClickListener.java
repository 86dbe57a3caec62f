/*
 * Handles taps in the folder browser of DownloadDirSelectActivity. A folder tap descends into it
 * and reloads the listing in the background; a file tap opens it through a VIEW intent typed by
 * its extension. The whole tap runs while holding a lock on this listener.
 */
package com.solmerix.wifi.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.FileItem;

import java.io.File;

final class DownloadDirItemClickListener implements AdapterView.OnItemClickListener {

		final DownloadDirSelectActivity downloadDirActivity;
		 DownloadDirItemClickListener(
				final DownloadDirSelectActivity downloadDirActivity) {
			super();
			this.downloadDirActivity = downloadDirActivity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			synchronized (this) {
				FileItem item = downloadDirActivity.files.get(position);
				if (item.isDirectory()) {// 是否是文件夹
					// currentPath must change before the load is queued, because
					// DownloadDirLoadThread lists currentPath and does so only while loadFlag is
					// 0; e.g. "/sdcard" plus folder "Music" becomes "/sdcard/Music".
					downloadDirActivity.currentPath=downloadDirActivity.currentPath+"/"+item.getName();
					downloadDirActivity.showLoading(downloadDirActivity
							.getString(R.string.searchingdata));
					DownloadDirSelectActivity.resetLoadFlag(downloadDirActivity);
					AppContext.executor
							.execute(downloadDirActivity.loadThread);
				} else {
					try {
						Uri uri = Uri.fromFile(new File(item.getPath()));
						String name = new File(item.getPath()).getName();
						Intent i = new Intent("android.intent.action.VIEW");
						i.setDataAndType(
								uri,
								(new MimeTypeResolver()).getMimeType(name
										.substring(
												name.lastIndexOf("."),
												name.length())));
						downloadDirActivity.startActivity(i);
					} catch (Exception e) {
						Toast.makeText(downloadDirActivity.getApplicationContext(),
								downloadDirActivity.getString(R.string.onopenfile), Toast.LENGTH_LONG)
								.show();
					}
				}
			}	
		}
	}
