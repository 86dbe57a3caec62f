/*
 * Applies the capture loader's results on the main thread. Message what 1 shows or hides the list
 * based on captureActivity.sections; 2 refreshes rows after a download task is added and hides the
 * button bar; -1 toasts the String carried in obj. Every message, including unknown codes, ends by
 * dismissing the loading indicator.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;

final class CaptureMessageHandler extends Handler {
	final CaptureActivity captureActivity;
	 CaptureMessageHandler(final CaptureActivity baseActivity) {
		captureActivity = baseActivity;
	}
	@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Null and empty sections are treated alike: the empty text shows, and both the
				// list and the download/upload bar are hidden.
				if(captureActivity.sections==null||captureActivity.sections.size()==0){
					captureActivity.emptyText.setVisibility(View.VISIBLE);
					captureActivity.listView.setVisibility(View.GONE);
					captureActivity.downloadUploadLayout.setVisibility(View.GONE);
				}else{		
					captureActivity.emptyText.setVisibility(View.GONE);
					captureActivity.listView.setVisibility(View.VISIBLE);
					captureActivity.downloadUploadLayout.setVisibility(View.VISIBLE);
					captureActivity.adapter.setSections(captureActivity.sections);
					captureActivity.listView.setAdapter(captureActivity.adapter);
					captureActivity.listView.expandGroups(captureActivity.sections.size());
					captureActivity.adapter.notifyDataSetChanged();
				}
				break;
			case 2:
				captureActivity.adapter.notifyDataSetChanged();
				Toast.makeText(captureActivity.getApplicationContext(), captureActivity.getString(R.string.add_downlaod_task),
						Toast.LENGTH_LONG).show();
				captureActivity.buttonLinear.setVisibility(View.GONE);
				break;
			case -1:
				Toast.makeText(captureActivity.getApplicationContext(), (String)msg.obj,
						Toast.LENGTH_LONG).show();
				break;
			}
			CaptureActivity.dismissLoading();
			super.handleMessage(msg);
		}
}
