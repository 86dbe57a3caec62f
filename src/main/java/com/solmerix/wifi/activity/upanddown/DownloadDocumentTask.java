/*
 * Two-pass background worker for the download document screen, keyed on the activity's loadState.
 * Pass 0 groups files of FileCategory.DOWN_DOCUMENT by type, not by folder, and reports state 1
 * through sendStateMessage. Pass 1 sends each selected file to UploadService as an Upload extra
 * and reports state 2. Unlike the upload workers, it sends no separate startUpload intent and
 * leaves sections enabled.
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

final class DownloadDocumentTask extends Thread {
    final DownloadDocumentFileExpListviewActivity activity;

    DownloadDocumentTask(DownloadDocumentFileExpListviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        switch (activity.loadState) {
            case 0:
                // The new list replaces activity.sections, so readers see it only after the state
                // 1 report.
                activity.sections = new FileSectionBuilder(activity).buildTypeSections(FileCategory.DOWN_DOCUMENT);
                for (final SectionItem section : activity.sections) {
                    // Appends the item count to each title: "Text" with 4 files becomes "Text
                    // (4)".
                    section.setTitle(new StringBuilder(String.valueOf(section.getTitle())).append(" (").append(section.getItems().size()).append(")").toString());
                }
                DownloadDocumentFileExpListviewActivity.sendStateMessage(activity, 1);
                break;
            case 1:
                for (SectionItem section : activity.sections) {
                    for (FileItem item : section.getItems()) {
                        if (item.isSelected()) {
                            // The path must contain '/'. Only the leading storageRoot is
                            // removed. Example: root + "/Books/a.txt" gives "/Books".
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
                            // Deselecting means a second run of pass 1 queues nothing twice.
                            item.setSelected(false);
                        }
                    }
                }
                // The report is sent even when no file was selected.
                DownloadDocumentFileExpListviewActivity.sendStateMessage(activity, 2);
                break;
        }
    }
}
