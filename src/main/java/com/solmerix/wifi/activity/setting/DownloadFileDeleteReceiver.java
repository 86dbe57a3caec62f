/*
 * Broadcast receiver that empties the download list. On the action
 * "com.solmerix.wifi.AllDelete.downloadFile" it deletes the path of every item in every section
 * through FileManager, then clears the activity's sections and asks it to redraw. Any other action
 * is ignored.
 */
package com.solmerix.wifi.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.util.FileManager;

import java.util.Iterator;

final class DownloadFileDeleteReceiver extends BroadcastReceiver {
    final DownloadFileSelectActivity activity;

    DownloadFileDeleteReceiver(DownloadFileSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction()
                .equals("com.solmerix.wifi.AllDelete.downloadFile")) {

            // Walks the same sections list the activity displays, section by section and then item
            // by item.
            Iterator<SectionItem> downloadFileItem = this.activity.sections
                    .iterator();
            while (downloadFileItem.hasNext()) {
                SectionItem nowSectionItem = downloadFileItem.next();
                Iterator<FileItem> nowFileItem = nowSectionItem.getItems()
                        .iterator();
                while (nowFileItem.hasNext()) {
                    FileItem nowtempFileItem = nowFileItem.next();
                    // The result of each delete is not checked, so the list is cleared even if a
                    // file stays on disk.
                    FileManager.getInstance().deleteFile(nowtempFileItem.getPath());
                }
            }
            // Clearing only after the deletes means the list never shows rows whose files are
            // gone. sendUpdateMessage then redraws it empty.
            this.activity.sections.clear();
            DownloadFileSelectActivity.sendUpdateMessage(this.activity);
        }
    }
}
