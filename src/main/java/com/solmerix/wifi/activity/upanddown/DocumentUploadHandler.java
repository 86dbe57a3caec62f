/*
 * Applies results that the document worker posts to the upload screen, on the thread that created
 * the handler. Code 1 binds the scanned sections or shows the empty view. Code -1 shows msg.obj as
 * a toast. Code 2 refreshes the list, announces the queued uploads and hides the upload button.
 * The loading indicator is dismissed after every message, including unknown codes.
 */
package com.solmerix.wifi.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;

final class DocumentUploadHandler extends Handler {
    final UploadDocumentFileExpListviewActivity activity;

    DocumentUploadHandler(UploadDocumentFileExpListviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The list is bound only when the scan found at least one section and the adapter
                // and list view are still set; otherwise the empty view is shown.
                if (activity.items != null && activity.items.size() != 0 && (activity.adapter != null) && (activity.foldListView != null)) {
                    activity.emptyView.setVisibility(View.GONE);
                    // The worker assigns a new items list, so the adapter sees it only through
                    // this call.
                    activity.adapter.setSections(activity.items);
                    activity.foldListView.setAdapter(activity.adapter);
                    activity.foldListView.refresh();
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case -1:
                // The sender must put a String in msg.obj for this cast to succeed.
                Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
            case 2:
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_upload_task), Toast.LENGTH_LONG).show();
                activity.buttonLayout.setVisibility(View.GONE);
                break;
        }
        UploadDocumentFileExpListviewActivity.dismissLoading();
        super.handleMessage(msg);
    }
}
