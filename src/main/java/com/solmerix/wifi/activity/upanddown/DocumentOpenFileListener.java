/*
 * Opens a tapped document in whatever app handles its MIME type. The clicked child is looked up in
 * the activity's section list by group and child position, and its path becomes a file Uri. Its
 * extension is mapped to a type through MimeTypeResolver. Any exception on the way, including no
 * activity able to view the file, shows a toast instead.
 */
package com.solmerix.wifi.activity.upanddown;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.file.MimeTypeResolver;

import java.io.File;

final class DocumentOpenFileListener implements ExpandableListView.OnChildClickListener {
    final UploadDocumentFileExpListviewActivity activity;

    DocumentOpenFileListener(UploadDocumentFileExpListviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        try {
            FileItem itm = activity.items.get(groupPosition).getItems().get(childPosition);

            Uri uri = Uri.fromFile(new File(itm.getFilePath()));
            Intent intent = new Intent(Intent.ACTION_VIEW);

            MimeTypeResolver mt = new MimeTypeResolver();
            // The extension keeps its leading dot, so "/sdcard/a.pdf" gives ".pdf". A path with no
            // dot makes lastIndexOf return -1, so substring throws and the catch shows the toast.
            String type = mt.getMimeType(itm.getFilePath().substring(itm.getFilePath().lastIndexOf("."), itm.getFilePath().length()));
            intent.setDataAndType(uri, type);
            activity.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
        }

        // Returning false tells the list view the click was not consumed here.
        return false;
    }
}
