/*
 * Opens the file browser on the storage volume the user tapped, passing that volume's path as the
 * "path" extra to PhoneOtherManagerActivity.
 */
package com.solmerix.wifi.activity.backup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.stat.StatManager;

final class FileBackupItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    FileBackupItemClickListener(FileBackupActivity fileBackupActivity)
    {
        activity = fileBackupActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Position 0 is reported under one stat id and every other position under another.
        if(i == 0)
            StatManager.getInstance().reportStat(58, activity.getApplicationContext());
        else
            StatManager.getInstance().reportStat(59, activity.getApplicationContext());
        // The list position indexes AppContext.storages directly, so row i always opens the i-th
        // storage entry.
        String s = AppContext.storages.get(i).getPath();
        Intent intent = new Intent(activity, PhoneOtherManagerActivity.class);
        intent.putExtra("path", s);
        activity.startActivity(intent);
    }

    final FileBackupActivity activity;
}
