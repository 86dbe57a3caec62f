/*
 * Toggles the checked state of the tapped image, reports a stat, passes the item to the activity's
 * updateItem and re-sets the adapter's images so the change shows.
 */
package com.solmerix.wifi.activity.backup;

import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.stat.StatManager;

final class ImagechildItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ImagechildItemClickListener(ImagechildBackupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        FileItem fileitem = activity.items.get(i);
        // The flip happens in place on the FileItem held in activity.items, which is the list
        // ImagechildUploadThread scans for checked entries.
        if(fileitem.isChecked())
            fileitem.setChecked(false);
        else
            fileitem.setChecked(true);
        StatManager.getInstance().reportStat(52, activity.getApplicationContext());
        activity.updateItem(fileitem);
        activity.adapter.setImages(activity.items);
    }

    final ImagechildBackupActivity activity;
}
