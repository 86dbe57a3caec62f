/*
 * Opens a tapped downloaded image in a pager viewer that can move through every downloaded image.
 * It flattens all sections into one list of file URIs in display order and records where the
 * tapped item lands. It then passes both to ViewPagerSdCardActivity, and any exception shows an
 * error toast.
 */
package com.solmerix.wifi.activity.upanddown;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.activity.photoview.ViewPagerSdCardActivity;
import com.solmerix.wifi.model.FileItem;

import java.util.ArrayList;

/**
 * 监听群组列表中的文件，点击可进行打开操作，注意此处不是勾选框事件
 * 
 */
final class DownloadImageOpenFileListener implements ExpandableListView.OnChildClickListener
{
    final DownloadImageFileExpListviewActivity activity;

    DownloadImageOpenFileListener(DownloadImageFileExpListviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {

        try
        {
            SectionItem sectionItem = activity.sections.get(groupPosition);
            FileItem fileItem = sectionItem.getItems().get(childPosition);
            // The downloaded images open in the SD-card photo viewer at the tapped one; it shares
            // or opens the shown image in another app.
            ArrayList<String> paths = new ArrayList<String>();
            // The tapped item is matched by reference, not by path; if it is never matched, the
            // viewer starts at 0. With sections [a1, a2] and [b1], tapping b1 gives index 2.
            int index = 0;
            for (SectionItem section : activity.sections) {
                for (FileItem item : section.getItems()) {
                    if (item == fileItem) {
                        index = paths.size();
                    }
                    paths.add("file:///" + item.getPath());
                }
            }
            Intent intent = new Intent(activity, ViewPagerSdCardActivity.class);
            intent.putStringArrayListExtra("pc_photo_path", paths);
            intent.putExtra("CurrentPageIndex", index);
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile),
                    Toast.LENGTH_LONG).show();
        }
        // Returning false leaves the click unconsumed.
        return false;
    }
}
