/*
 * Applies the image worker's posted results to the image upload screen, on the thread that created
 * it. Code 1 binds the scanned sections or shows the empty view. Code -1 toasts msg.obj as a
 * String. Code 2 refreshes the list, announces the queued uploads and hides the upload button. The
 * loading indicator is dismissed after every message, whatever its code.
 */
package com.solmerix.wifi.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;

final class ImageUploadHandler extends Handler {
    final UploadImageFileExpListviewActivity activity;

    ImageUploadHandler(UploadImageFileExpListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Binding needs a non-empty list and live adapter and list view; the activity's
                // onDestroy nulls these, and then the empty view is shown instead.
                if (activity.items != null && activity.items.size() != 0 && (activity.adapter != null) && (activity.foldListView != null)) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.adapter.setSections(activity.items);
                    activity.foldListView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case -1:
                // msg.obj must hold a String here.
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
        // Called for every code, so the indicator shown by onCreate or onLoadStart always comes
        // down once a message arrives.
        UploadImageFileExpListviewActivity.dismissLoading();
        super.handleMessage(msg);
    }
}
