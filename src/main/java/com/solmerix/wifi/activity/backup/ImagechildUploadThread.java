/*
 * Background job that turns every checked image of ImagechildBackupActivity into an UploadTask and
 * hands each one to UploadService through its own startService call. After the loop it sends one
 * more intent carrying startUpload set to 1, then signals the activity's handler. Each checked
 * flag is cleared as its item is queued, so the selection is empty afterwards.
 */
package com.solmerix.wifi.activity.backup;

import android.content.Intent;
import android.os.Bundle;

import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.model.UploadTask;
import com.solmerix.wifi.service.UploadService;

import java.util.Iterator;

final class ImagechildUploadThread extends Thread
{

    ImagechildUploadThread(ImagechildBackupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Only uploadState 1 does work; any other value starts no service and sends no message.
        switch(activity.uploadState)
        {
        default:
            break;

        case 1:
            FileItem fileitem;
            Intent intent;
            Bundle bundle;
            for(Iterator iterator = activity.items.iterator(); iterator.hasNext();)
            {
                fileitem = (FileItem)iterator.next();
                if(fileitem.isChecked())
                {
                    // The directory is the parent path with storageRoot removed. With root
                    // "/sdcard", "/sdcard/DCIM/a.jpg" gives "/DCIM". Only the leading
                    // occurrence is removed.
                    String s = AppUtils.relativeToStorageRoot(fileitem.getPath().substring(0, fileitem.getPath().lastIndexOf("/")));
                    // The name and size come from the FileItem, and the directory is the
                    // storage-relative parent computed above.
                    UploadTask uploadtask = new UploadTask();
                    uploadtask.setName(fileitem.getName());
                    uploadtask.setDirectory(s);
                    uploadtask.setSize(fileitem.getSize());
                    intent = new Intent(activity, UploadService.class);
                    bundle = new Bundle();
                    bundle.putSerializable("Upload", uploadtask);
                    intent.putExtras(bundle);
                    activity.startService(intent);
                    fileitem.setChecked(false);
                }
            }

            // This trailing intent is sent even when no item was checked.
            intent = new Intent(activity, UploadService.class);
            intent.putExtra("startUpload", 1);
            activity.startService(intent);
            ImagechildBackupActivity.sendUpdateMessage(activity);
            break;
        }
    }

    final ImagechildBackupActivity activity;
}
