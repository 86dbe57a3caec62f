/*
 * Background worker for the document upload screen that does one of two passes chosen by the
 * activity's taskState. Pass 0 groups document files into folder sections and reports state 1.
 * Pass 1 sends one UploadService start per selected file, then a final start carrying the
 * startUpload extra, and reports state 2. The activity runs the same thread object through its
 * executor for both passes, so the value of taskState at run time decides what happens.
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

final class DocumentUploadTask extends Thread {
    final UploadDocumentFileExpListviewActivity activity;

    DocumentUploadTask(UploadDocumentFileExpListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (activity.taskState) {
            case 0:
                // Replaces the activity's list rather than filling it, so the UI sees the result
                // only after the state report.
                activity.items = new FileSectionBuilder(activity).buildFolderSections(FileCategory.DOCUMENT);
                for (final SectionItem section : activity.items) {
                    // Appends the file count to each title: "Docs" with 3 files becomes "Docs
                    // (3)"; a null title becomes "null (3)".
                    section.setTitle(new StringBuilder(String.valueOf(section.getTitle())).append(" (").append(section.getItems().size()).append(")").toString());
                }
                activity.setUploadState(1);
                break;
            case 1:
                for (SectionItem section : activity.items) {
                    for (FileItem item : section.getItems()) {
                        if (item.isSelected()) {
                            // Parent directory of the file, made relative to the storage root. The
                            // path must contain '/', otherwise lastIndexOf returns -1 and
                            // substring throws.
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
                            // Clearing the selection stops a later pass from queuing the same file
                            // again.
                            item.setSelected(false);
                        }
                    }
                    // Every section is disabled after this pass, whether or not it had selected
                    // files.
                    section.setEnabled(false);
                }

                // Sent after all per-file intents, with startUpload = 1 in place of an Upload
                // task.
                Intent intent = new Intent(activity, UploadService.class);
                intent.putExtra("startUpload", 1);
                activity.startService(intent);
                activity.setUploadState(2);
                break;
        }
    }
}
