/*
 * Main-thread handler that receives the scan result from ImageScanThread as what 1 and either
 * shows the empty view or builds a BackupImageAdapter over the activity's items and attaches it to
 * the list.
 */
package com.solmerix.wifi.activity.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solmerix.wifi.adapter.BackupImageAdapter;

final class ImageBackupHandler extends Handler
{

    ImageBackupHandler(ImageBackupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 1:
            // A null list and an empty list both count as having no images, and the loading
            // indicator is dismissed on both branches.
            if(activity.items == null || activity.items.size() == 0)
            {
                activity.emptyView.setVisibility(View.VISIBLE);
                ImageBackupActivity.dismissLoading();
            } else
            {
                activity.emptyView.setVisibility(View.GONE);
                // A new adapter is created for every message rather than updating the old one.
                activity.adapter = new BackupImageAdapter(activity, activity.items);
                activity.listView.setAdapter(activity.adapter);
                ImageBackupActivity.dismissLoading();
            }
            break;
        }
        super.handleMessage(message);
    }

    final ImageBackupActivity activity;
}
