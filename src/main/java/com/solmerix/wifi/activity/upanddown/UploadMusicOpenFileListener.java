/*
 * Opens a tapped audio file from the upload screen in another app. The positions pick a FileItem
 * from activity.items, its file-name suffix is mapped to a MIME type, and an ACTION_VIEW intent
 * with the file URI and that type is started. Any exception, such as a stale position or no app
 * that can play the file, is reported with a toast.
 */
package com.solmerix.wifi.activity.upanddown;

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

/**
 * 监听群组列表中的文件，点击可进行打开操作，注意此处不是勾选框事件
 * 
 */
final class UploadMusicOpenFileListener implements ExpandableListView.OnChildClickListener
{
    final UploadMusicFileExpListviewActivity activity;

    UploadMusicOpenFileListener(UploadMusicFileExpListviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {

        try
        {
            SectionItem sectionItem = activity.items.get(groupPosition);
            FileItem fileItem = sectionItem.getItems().get(childPosition);
            // The suffix keeps its dot, so "/a/b.mp3" gives ".mp3". A file name with no dot makes
            // lastIndexOf return -1, substring throws, and the catch handles it.
            String name = new File(fileItem.getPath()).getName();
            String suffix = name.substring(name.lastIndexOf("."), name.length());
            MimeTypeResolver iTypeResolver = new MimeTypeResolver();
            // The resolver sees only the suffix, so the type depends on the name and not on the
            // file's contents.
            String type = iTypeResolver.getMimeType(suffix);
            Uri uri = Uri.fromFile(new File(fileItem.getPath()));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type);
            // When no app accepts the intent, startActivity throws ActivityNotFoundException,
            // which the catch turns into the toast.
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.onopenfile),
                    Toast.LENGTH_LONG).show();
        }
        // false leaves the click unconsumed.
        return false;
    }
}
