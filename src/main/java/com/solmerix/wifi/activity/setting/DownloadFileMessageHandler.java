/*
 * Applies the downloaded-file loader's results on the main thread. What 1 shows the empty text
 * when sections are null or empty; otherwise it hands the sections to the adapter, rebinds it and
 * expands the groups. What 2 refreshes rows, toasts that a download task was added and hides the
 * button bar; what -1 toasts the String in obj. Loading is dismissed after every message.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;

final class DownloadFileMessageHandler extends Handler {

	final DownloadFileSelectActivity downloadFileActivity;
	
	 DownloadFileMessageHandler(final DownloadFileSelectActivity downloadFileActivity) {
		super();
		this.downloadFileActivity = downloadFileActivity;
	}
	@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(downloadFileActivity.sections==null||downloadFileActivity.sections.size()==0){
					downloadFileActivity.emptyText.setVisibility(View.VISIBLE);
					downloadFileActivity.listView.setVisibility(View.GONE);
				}else{		
					downloadFileActivity.emptyText.setVisibility(View.GONE);
					downloadFileActivity.listView.setVisibility(View.VISIBLE);
					// Sections are set on the adapter before it is attached to the list, so the
					// list builds its rows from the new data.
					downloadFileActivity.adapter.setSections(downloadFileActivity.sections);
					downloadFileActivity.listView.setAdapter(downloadFileActivity.adapter);
					downloadFileActivity.listView.expandGroups(downloadFileActivity.sections.size());
					downloadFileActivity.adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				downloadFileActivity.adapter.notifyDataSetChanged();
				Toast.makeText(downloadFileActivity.getApplicationContext(), downloadFileActivity.getString(R.string.add_downlaod_task),
						Toast.LENGTH_LONG).show();
				downloadFileActivity.buttonLinear.setVisibility(View.GONE);
				break;
			case -1:
				Toast.makeText(downloadFileActivity.getApplicationContext(), (String)msg.obj,
						Toast.LENGTH_LONG).show();
				break;
			}
			DownloadFileSelectActivity.dismissLoading();
			super.handleMessage(msg);
		}
	}
