/*
 * Handles taps in the file browser. A folder is listed synchronously on the calling thread and, if
 * it has entries, becomes the new currentPath, with its entries copied into the activity's items
 * before a what 1 refresh is posted. A file is opened with an ACTION_VIEW intent whose type is
 * resolved from its extension.
 */
package com.solmerix.wifi.activity.backup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.FileEntry3;
import com.solmerix.wifi.util.filecategories.FileLister;

import java.io.File;
import java.util.List;

final class PhoneOtherItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    PhoneOtherItemClickListener(PhoneOtherManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        FileEntry3 fileentry = activity.items.get(i);
        if(fileentry.isDirectory())
        {
            List<FileEntry3> list = (new FileLister()).listFiles(fileentry.getPath());
            // A null or empty listing leaves currentPath and items unchanged and only posts a what
            // -1 toast with a fixed message.
            if(list == null || list.size() == 0)
            {
                PhoneOtherManagerActivity.sendToHandler(activity, "\u6b64\u6587\u4ef6\u4e3a\u7a7a\u6587\u4ef6", -1);
                return;
            } else
            {
                PhoneOtherManagerActivity.currentPath = fileentry.getPath();
                // The existing list object is reused; only its contents are replaced.
                activity.items.clear();
                activity.items.addAll(list);
                PhoneOtherManagerActivity.sendToHandler(activity, null, 1);
                return;
            }
        }
        try
        {
            Uri uri = Uri.fromFile(new File(fileentry.getPath()));
            Intent intent = new Intent("android.intent.action.VIEW");
            // The extension keeps its dot: "a.tar.gz" gives ".gz". A file name with no dot makes
            // lastIndexOf return -1 and substring throw, which the catch below reports.
            String name = new File(fileentry.getPath()).getName();
            intent.setDataAndType(uri, (new MimeTypeResolver()).getMimeType(name.substring(name.lastIndexOf("."), name.length())));
            activity.startActivity(intent);
        }
        catch(Exception e)
        {
            // Any exception, including the ActivityNotFoundException thrown when no app can view
            // the file, ends in this open-file error toast.
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
        }
    }

    final PhoneOtherManagerActivity activity;
}
