/*
 * Opens whatever a tapped child row of the download list points to. A directory starts
 * DownloadDirSelectActivity with its path in the extra "dirPathStr". A file goes to a VIEW intent
 * typed by MimeTypeResolver from its extension. Any exception shows the onopenfile toast.
 */
package com.solmerix.wifi.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.FileItem;

import java.io.File;

final class FileItemClickListener implements
        ExpandableListView.OnChildClickListener {
    final DownloadFileSelectActivity activity;

    FileItemClickListener(DownloadFileSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // The group position picks the section, and the child position picks the item inside it.
        FileItem nowFileItem = this.activity.sections.get(groupPosition)
                .getItems().get(childPosition);
        if (nowFileItem.isDirectory()) {
            Intent intent = new Intent(this.activity,
                    DownloadDirSelectActivity.class);
            intent.putExtra("dirPathStr", nowFileItem.getPath());
            this.activity.startActivity(intent);
        } else {
            try {
                File nowfile = new File(nowFileItem.getPath());
                Uri uri = Uri.fromFile(nowfile);

                String tmpPath = nowFileItem.getPath();

                // The suffix keeps its dot, so "/sdcard/a.mp3" gives ".mp3". A path with no dot
                // makes lastIndexOf return -1, substring throws, and the catch shows the toast.
                String tmpSuffix = tmpPath.substring(
                        tmpPath.lastIndexOf("."), tmpPath.length());

                String MIMEType = null;

                MIMEType = new MimeTypeResolver().getMimeType(tmpSuffix);

                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, MIMEType);
                this.activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this.activity.getApplicationContext(),
                        this.activity.getString(R.string.onopenfile),
                        Toast.LENGTH_LONG).show();
            }

        }
        // Returning false tells the list the click was not consumed.
        return false;
    }
}
