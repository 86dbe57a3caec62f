/*
 * Applies background results to the upload-video screen on the looper thread this handler was
 * created on. what -1 toasts msg.obj, 1 shows the scanned sections or the empty view, and 2
 * refreshes rows, announces the added uploads and hides the button bar. The loading indicator is
 * dismissed after every message, known or not.
 */
package com.solmerix.wifi.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;

/**
 * 上传视频文件的处理器
 * 
 */
final class UploadVideoHandler extends Handler
{
    final UploadVideoFileExpListviewActivity activity;

    UploadVideoHandler(UploadVideoFileExpListviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case -1:
            // The cast needs msg.obj to be a String.
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
            break;
        case 1:
            // A null or empty list only shows the empty view; the list view's own visibility is
            // not changed.
            if ((activity.items == null) || (activity.items.size() == 0))
            {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            else if ((activity.adapter != null) && (activity.foldListView != null))
            {
                activity.emptyView.setVisibility(View.GONE);
                activity.adapter.setData(activity.items);
                activity.foldListView.setAdapter(activity.adapter);
                activity.foldListView.expandAll();
                activity.adapter.notifyDataSetChanged();
            }
            break;
        case 2:
            if (activity.adapter != null)
            {
                activity.adapter.notifyDataSetChanged();
            }
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_upload_task),
                    Toast.LENGTH_LONG).show();
            activity.buttonLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        UploadVideoFileExpListviewActivity.dismissLoading();
        super.handleMessage(msg);
    }
}
