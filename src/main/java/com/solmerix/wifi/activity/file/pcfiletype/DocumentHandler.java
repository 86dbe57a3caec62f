/*
 * Applies results posted for DocumentActivity on the handler's thread. Code 1 rebuilds the adapter
 * over the shared fileItems list and swaps between the list and the empty label, -2 shows a toast
 * and closes the screen, and -1 shows a toast only. A shared tail after the switch then either
 * closes the screen, when no adapter exists, or syncs the empty label and dismisses the loading
 * state.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.adapter.FileListAdapter;

final class DocumentHandler extends Handler {
  final DocumentActivity activity;

  DocumentHandler(DocumentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
    	 if (this.activity.filesListView != null) {
             this.activity.filesListView.onRefreshComplete();
           }
      this.activity.adapter= new FileListAdapter(this.activity,DocumentActivity.fileItems,this.activity);
      this.activity.filesListView.setListAdapter(this.activity.adapter); 
      // A null or empty fileItems hides the list and shows the empty label, and one or more items
      // do the reverse; only code 1 changes the list's own visibility.
      if(DocumentActivity.fileItems!=null&&DocumentActivity.fileItems.size()>0){
    	  this.activity.filesListView.setVisibility(View.VISIBLE);
    	  this.activity.emptyTextView.setVisibility(View.GONE);
      }else {
    	  this.activity.filesListView.setVisibility(View.GONE);
    	  this.activity.emptyTextView.setVisibility(View.VISIBLE);
}
      break;

    case -2:

      Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();

      DocumentActivity.clearTasks();
      this.activity.finish();
      break;
    case -1: {
      Toast.makeText(this.activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_LONG).show();
      break;
    }
    }

	// Any message reaching here before the first code 1 finds no adapter and closes the screen,
	// even a -1 toast.
	if (this.activity.adapter == null) {
		DocumentActivity.clearTasks();
		this.activity.finish();
	} else {
		if (this.activity.adapter.getCount() > 0) {
			this.activity.emptyTextView.setVisibility(View.GONE);
		} else
			this.activity.emptyTextView.setVisibility(View.VISIBLE);
		DocumentActivity.dismissLoading();
		super.handleMessage(msg);
	}

}
}
