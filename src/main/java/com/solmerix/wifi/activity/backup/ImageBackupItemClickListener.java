/*
 * Opens ImagechildBackupActivity for the tapped image folder, passing that folder's section item
 * as the serializable extra "image_child".
 */
package com.solmerix.wifi.activity.backup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ImageBackupItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ImageBackupItemClickListener(ImageBackupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Bundle bundle = new Bundle();
        // The position indexes activity.items directly, so row i always opens the i-th section.
        bundle.putSerializable("image_child", activity.items.get(i));
        Intent intent = new Intent(activity, ImagechildBackupActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    final ImageBackupActivity activity;
}
