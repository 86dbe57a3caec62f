/*
 * Background scan that rebuilds the image folder list for ImageBackupActivity and then signals its
 * handler to show the result.
 */
package com.solmerix.wifi.activity.backup;

import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.util.FileSectionBuilder;
import com.solmerix.wifi.util.filecategories.FileCategory;

import java.util.Iterator;

final class ImageScanThread extends Thread
{

    ImageScanThread(ImageBackupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Only scanProgress 0 does work; any other value makes the run a no-op and sends no
        // update.
        switch(activity.scanProgress)
        {
        default:
            break;

        case 0:
            activity.items.clear();
            // buildFolderSections returns a list that replaces items, so the clear above only
            // empties the old list.
            activity.items = (new FileSectionBuilder(activity)).buildFolderSections(FileCategory.IMG);
            for(Iterator iterator = activity.items.iterator(); iterator.hasNext();)
            {
                SectionItem sectionitem = (SectionItem)iterator.next();
                // Each title gains its image count, so a section titled "Camera" holding 12 items
                // becomes "Camera (12)".
                sectionitem.setTitle((new StringBuilder(String.valueOf(sectionitem.getTitle()))).append(" (").append(sectionitem.getItems().size()).append(")").toString());
            }

            ImageBackupActivity.sendUpdateMessage(activity);
            break;
        }
    }

    final ImageBackupActivity activity;
}
