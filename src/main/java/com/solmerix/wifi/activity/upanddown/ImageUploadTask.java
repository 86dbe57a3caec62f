/*
 * Background worker for the image upload screen that runs one of two passes chosen by taskState.
 * Pass 0 groups image files into folder sections, stores them in items and posts what 1 to
 * uploadHandler. Pass 1 sends an UploadService start for each selected file, disables every
 * section, sends one more start with the startUpload extra and posts what 2. The worker touches no
 * views; all UI changes happen when the handler receives these messages.
 */
package com.solmerix.wifi.activity.upanddown;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.model.UploadTask;
import com.solmerix.wifi.service.UploadService;
import com.solmerix.wifi.util.filecategories.FileCategory;
import com.solmerix.wifi.util.FileSectionBuilder;

final class ImageUploadTask extends Thread {
    final UploadImageFileExpListviewActivity activity;

    ImageUploadTask(UploadImageFileExpListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (activity.taskState) {
            case 0:
                // A new list replaces items, and the adapter gets it only through the handler's
                // setSections.
                activity.items = new FileSectionBuilder(activity).buildFolderSections(FileCategory.IMG);
                for (final SectionItem section : activity.items) {
                    // Adds the count to each title: "Camera" with 12 files becomes "Camera (12)".
                    section.setTitle(new StringBuilder(String.valueOf(section.getTitle())).append(" (").append(section.getItems().size()).append(")").toString());
                }
                Message msg = new Message();
                msg.what = 1;
                msg.obj = null;
                // Posting hands the UI update to the handler's thread.
                activity.uploadHandler.sendMessage(msg);
                break;
            case 1:
                for (SectionItem section : activity.items) {
                    for (FileItem item : section.getItems()) {
                        if (item.isSelected()) {
                            // The file path must contain '/'. The leading storageRoot is
                            // stripped from the parent directory. Example: root + "/DCIM/a.jpg"
                            // gives "/DCIM".
                            String savePath = AppUtils.relativeToStorageRoot(item.getFilePath().substring(0, item.getFilePath().lastIndexOf("/")));
                            UploadTask uploadTask = new UploadTask();
                            uploadTask.setFileName(item.getFileName());
                            uploadTask.setSavePath(savePath);
                            uploadTask.setFileSize(item.getFileSize());
                            Intent intent = new Intent(activity, UploadService.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Upload", uploadTask);
                            intent.putExtras(bundle);
                            activity.startService(intent);
                            // Clearing the flag keeps a repeated pass from queuing this file
                            // again.
                            item.setSelected(false);
                        }
                    }
                    // Disabled sections no longer count toward showing the upload button in
                    // onItemStarted.
                    section.setEnabled(false);
                }

                // Sent after every per-file intent; it carries only startUpload = 1 and no Upload
                // task.
                Intent intent = new Intent(activity, UploadService.class);
                intent.putExtra("startUpload", 1);
                activity.startService(intent);
                Message msg1 = new Message();
                msg1.what = 2;
                msg1.obj = null;
                // Posted even when nothing was selected, so the handler still hides the button and
                // dismisses loading.
                activity.uploadHandler.sendMessage(msg1);
                break;
        }
    }
}
