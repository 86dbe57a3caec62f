/*
 * Applies background results to the downloaded-images screen on the looper thread this handler was
 * created on, which must own the views. what -1 shows msg.obj as a toast, 1 shows the built
 * sections or the empty view, and 2 refreshes rows, announces the queued download and hides the
 * button bar. After any message, including unknown codes, the loading indicator is dismissed.
 */
package com.solmerix.wifi.activity.upanddown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;

/**
 * 下载文件的处理器~
 */
final class DownloadImageHandler extends Handler
{
    final DownloadImageFileExpListviewActivity activity;

    DownloadImageHandler(DownloadImageFileExpListviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case -1:
            // The cast requires msg.obj to be a String.
            Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
            break;
        case 1:
            if ((activity.sections == null) || (activity.sections.size() == 0))
            {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
            else
            {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                // Setting the data before attaching and expanding ensures the list draws the
                // freshly built sections.
                activity.adapter.setData(activity.sections);
                activity.listView.setAdapter(activity.adapter);
                activity.listView.expandAll();
                activity.adapter.notifyDataSetChanged();
            }
            break;
        case 2:
            activity.adapter.notifyDataSetChanged();
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_downlaod_task),
                    Toast.LENGTH_LONG).show();
            activity.buttonLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        DownloadImageFileExpListviewActivity.dismissLoading();
        super.handleMessage(msg);
    }
}
