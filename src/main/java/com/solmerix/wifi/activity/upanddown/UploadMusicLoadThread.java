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
 * 上传音频文件的线程
 * 
 */
final class UploadMusicLoadThread extends Thread
{
    final UploadMusicFileExpListviewActivity activity;

    UploadMusicLoadThread(UploadMusicFileExpListviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // taskState selects the phase. 0 scans audio files into sections, 1 queues every checked
        // file for upload, and any other value does nothing. Both working phases end by calling
        // changeTaskState, unless the screen is already gone.
        switch (activity.taskState)
        {
        case 0:
            if (activity.items == null)
            {
                break;
            }
            activity.items.clear();
            FileSectionBuilder fileSectionBuilder = new FileSectionBuilder(activity);
            activity.items = fileSectionBuilder.buildFolderSections(FileCategory.AUDIO);
            for (SectionItem sectionItem : activity.items)
            {
                // The file count is appended to the title, so "Music" with 3 files becomes "Music
                // (3)".
                String title = sectionItem.getTitle() + " (" + sectionItem.getItems().size() + ")";
                sectionItem.setTitle(title);
            }
            activity.changeTaskState(1);
            break;
        case 1:
            for (SectionItem sectionItem : activity.items)
            {
                for (FileItem fileItem : sectionItem.getItems())
                {
                    if (fileItem.isChecked())
                    {
                        // This takes the folder part of the path with the storage root removed.
                        // With root "/sdcard", "/sdcard/Music/a.mp3" gives "/Music". Only the
                        // leading occurrence of the root is removed.
                        String remotePath = AppUtils.relativeToStorageRoot(fileItem.getPath().substring(0, fileItem.getPath().lastIndexOf("/")));
                        UploadTask task = new UploadTask();
                        task.setName(fileItem.getName());
                        task.setRemotePath(remotePath);
                        task.setSize(fileItem.getSize());

                        Intent serviceIntent = new Intent(activity, UploadService.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Upload", task);
                        serviceIntent.putExtras(bundle);
                        activity.startService(serviceIntent);
                        fileItem.setChecked(false);
                    }
                }
                sectionItem.setEnabled(false);
            }
            // Each checked file was sent as its own Upload intent. This single startUpload intent
            // follows them all, even when nothing was checked.
            Intent startIntent = new Intent(activity, UploadService.class);
            startIntent.putExtra("startUpload", 1);
            activity.startService(startIntent);
            activity.changeTaskState(2);
            break;
        default:
            break;
        }
    }
}
