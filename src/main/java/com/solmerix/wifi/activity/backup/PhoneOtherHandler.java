/*
 * Main-thread handler for PhoneOtherManagerActivity that applies results posted by the load thread
 * and the item click listener. what 1 shows a new listing, -1 shows a toast, -2 shows a toast,
 * clears the tasks and closes the screen, and 2 resets the screen after transfers are queued.
 * After any message it refreshes the adapter, toggles the empty view and dismisses loading.
 */
package com.solmerix.wifi.activity.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.model.FileEntry3;
import com.solmerix.wifi.adapter.PhoneFileListAdapter;

import java.util.Iterator;

final class PhoneOtherHandler extends Handler
{

    PhoneOtherHandler(PhoneOtherManagerActivity activity)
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
            // A fresh adapter is built over the current items, and the path bar is refreshed to
            // match the new currentPath.
            activity.adapter = new PhoneFileListAdapter(activity, activity.items, activity);
            activity.listView.setAdapter(activity.adapter);
            PhoneOtherManagerActivity.refreshPathBar(activity);
            break;

        case -1: 
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_SHORT).show();
            break;

        case -2: 
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_SHORT).show();
            PhoneOtherManagerActivity.clearTasks();
            activity.finish();
            break;

        case 2:
            activity.uploadButton.setVisibility(View.GONE);
            FileEntry3 entry;
            // The loop's update clause clears each entry's checked flag after that entry is
            // fetched.
            for(Iterator iterator = activity.items.iterator(); iterator.hasNext(); entry.setChecked(false))
                entry = (FileEntry3)iterator.next();

            activity.adapter.setFiles(activity.items);
            break;
        }
        if(activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
        // When there is no adapter yet, as when -1 or -2 arrives before any listing, the empty
        // view is shown.
        if(activity.adapter != null && activity.adapter.getCount() > 0)
            activity.emptyView.setVisibility(View.GONE);
        else
            activity.emptyView.setVisibility(View.VISIBLE);
        PhoneOtherManagerActivity.dismissLoading();
        super.handleMessage(message);
    }

    final PhoneOtherManagerActivity activity;
}
