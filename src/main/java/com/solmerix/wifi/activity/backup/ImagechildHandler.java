/*
 * Main-thread handler for ImagechildBackupActivity; on what 2 it shows a toast, hides the button
 * bar, clears all selections and re-sets the adapter's images.
 */
package com.solmerix.wifi.activity.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;

final class ImagechildHandler extends Handler
{

    ImagechildHandler(ImagechildBackupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 2:
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.add_upload_task), Toast.LENGTH_LONG).show();
            activity.buttonLinear.setVisibility(View.GONE);
            activity.selectAll(false);
            activity.adapter.setImages(activity.items);
            break;
        }
        // The loading indicator is dismissed for every message, including the codes this switch
        // ignores.
        ImagechildBackupActivity.dismissLoading();
        super.handleMessage(message);
    }

    final ImagechildBackupActivity activity;
}
