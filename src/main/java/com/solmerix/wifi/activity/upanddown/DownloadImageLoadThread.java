/*
 * Scans downloaded images into titled sections off the main thread and stores them on the activity
 * for the handler to display. Only loadState 0 does work; any other state returns without sending
 * a message.
 */
package com.solmerix.wifi.activity.upanddown;

import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.util.filecategories.FileCategory;
import com.solmerix.wifi.util.FileSectionBuilder;

/**
 * 下载文件的线程~
 */
final class DownloadImageLoadThread extends Thread
{
    final DownloadImageFileExpListviewActivity activity;

    DownloadImageLoadThread(DownloadImageFileExpListviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        switch (activity.loadState)
        {
        case 0:
            FileSectionBuilder sectionBuilder = new FileSectionBuilder(activity);
            activity.sections = sectionBuilder.buildTypeSections(FileCategory.DOWN_IMG);
            for (SectionItem sectionItem : activity.sections)
            {
                // Each title gains its item count, so a section "Camera" holding 3 files becomes
                // "Camera (3)".
                String title = sectionItem.getTitle() + " (" + sectionItem.getItems().size() + ")";
                sectionItem.setTitle(title);
            }
            // The sections are stored on the activity before this call, so the refresh that
            // follows reads the finished list.
            DownloadImageFileExpListviewActivity.sendRefreshMessage(activity);
            break;
        default:
            break;
        }
    }
}
