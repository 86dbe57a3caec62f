/*
 * Opens the file manager screen for a tapped row of ImageActivity's static itemList. It passes the
 * entry's file name as "diskName" and a fixed "checkPathName" label chosen by the activity's
 * cyType, after setting the static PCDiskManagerActivity.addOrDownloadMode to 0.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.activity.file.FileManagerActivity;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final ImageActivity activity;

    ImageItemClickListener(ImageActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The mode is a shared static, so it is set to 0 here rather than left at a value from
        // another screen.
        PCDiskManagerActivity.addOrDownloadMode = 0;
        Intent intent = new Intent(activity, FileManagerActivity.class);
        // Position i maps to itemList entry i - 1; tapping position 3 passes the name of
        // itemList.get(2).
        intent.putExtra("diskName", ImageActivity.itemList.get(i - 1).getFile().getName());
        // cyType 0 to 3 each choose one label; other values send no "checkPathName".
        switch(activity.cyType)
        {
            case 0:
                intent.putExtra("checkPathName", "常用文件夹");
                break;
            case 1:
                intent.putExtra("checkPathName", "电脑图片");
                break;
            case 2:
                intent.putExtra("checkPathName", "电脑视频");
                break;
            case 3:
                intent.putExtra("checkPathName", "电脑音乐");
                break;
            default:
                break;
        }
        activity.startActivity(intent);
    }

}
