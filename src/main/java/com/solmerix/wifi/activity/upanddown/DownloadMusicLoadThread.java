/*
 * Does background work for the downloaded-audio screen in one of two phases chosen by loadState.
 * Phase 0 builds sections for activity.category and reports state 1. Phase 1 sends each checked
 * file to UploadService as an UploadTask and reports state 2. Any other state does nothing and
 * reports nothing.
 */
package com.solmerix.wifi.activity.upanddown;

import android.content.Intent;
import android.os.Bundle;

import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.model.UploadTask;
import com.solmerix.wifi.service.UploadService;
import com.solmerix.wifi.util.filecategories.FileCategory;
import com.solmerix.wifi.util.FileSectionBuilder;

/**
 * 下载音频文件的线程
 * 
 */
final class DownloadMusicLoadThread extends Thread
{
    final DownloadMusicFileExpListviewActivity activity;

    DownloadMusicLoadThread(DownloadMusicFileExpListviewActivity activity)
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
            activity.sections = sectionBuilder.buildTypeSections(activity.category);
            for (SectionItem sectionItem : activity.sections)
            {
                // A title such as "Music" holding 5 items becomes "Music (5)".
                String title = sectionItem.getTitle() + " (" + sectionItem.getItems().size() + ")";
                sectionItem.setTitle(title);
            }
            DownloadMusicFileExpListviewActivity.sendStateMessage(activity, 1);
            break;
        case 1:
            for (SectionItem sectionItem : activity.sections)
            {
                for (FileItem fileItem : sectionItem.getItems())
                {
                    if (fileItem.isChecked())
                    {
                        // The folder part is cut at the last "/", so "/sdcard/Music/a.mp3" passes
                        // "/sdcard/Music" to relativeToStorageRoot. A path without "/" makes
                        // substring throw, which is not caught here and ends this run.
                        String remotePath = AppUtils.relativeToStorageRoot(fileItem.getPath().substring(0, fileItem.getPath().lastIndexOf("/")));
                        UploadTask task = new UploadTask();
                        task.setName(fileItem.getName());
                        task.setRemotePath(remotePath);
                        task.setSize(fileItem.getSize());

                        Intent serviceIntent = new Intent(activity, UploadService.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Upload", task);
                        serviceIntent.putExtras(bundle);
                        // One service start is issued per checked file, each carrying its task
                        // under the "Upload" key.
                        activity.startService(serviceIntent);
                        // Unchecking after queueing keeps a later phase-1 run from queueing the
                        // same file again.
                        fileItem.setChecked(false);
                    }
                }
            }
            DownloadMusicFileExpListviewActivity.sendStateMessage(activity, 2);
            break;
        default:
            break;
        }
    }
}
