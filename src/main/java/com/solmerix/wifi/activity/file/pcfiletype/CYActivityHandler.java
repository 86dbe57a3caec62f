/*
 * Applies results posted for CYActivity on the thread the handler is bound to. Code 1 rebuilds the
 * list adapter over the shared selectedFiles list, -2 shows a toast and closes the screen, and -1
 * only shows a toast. After the switch, every message runs a shared tail that either closes the
 * screen or syncs the empty label.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.adapter.FileListAdapter;

final class CYActivityHandler extends Handler {
  final CYActivity activity;

  CYActivityHandler(CYActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
    	 if (this.activity.fileListView != null) {
             this.activity.fileListView.onRefreshComplete();
           }
      this.activity.fileAdapter= new FileListAdapter(this.activity,CYActivity.selectedFiles,this.activity);
      this.activity.fileListView.setListAdapter(this.activity.fileAdapter);      
      break;

    case -2:

      Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();

      CYActivity.clearTasks();
      this.activity.finish();
      break;
    case -1: {
      Toast.makeText(this.activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
      break;
    }
    }

	// With no adapter yet, any message closes the screen, so a -1 toast that arrives before the
	// first code 1 is followed by clearTasks and finish.
	if (this.activity.fileAdapter == null) {
		CYActivity.clearTasks();
		this.activity.finish();
	} else {
		if (this.activity.fileAdapter.getCount() > 0) {
			this.activity.emptyText.setVisibility(View.GONE);
		} else
			this.activity.emptyText.setVisibility(View.VISIBLE);
		CYActivity.dismissLoading();
		super.handleMessage(msg);
	}

}
}
