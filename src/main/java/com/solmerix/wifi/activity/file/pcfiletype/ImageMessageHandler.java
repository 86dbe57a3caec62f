/*
 * Applies ImageActivity's results on the handler's thread. A what of 1 rebuilds the list from the
 * static itemList and switches between list and empty text; -2 toasts message.obj, clears the
 * shared tasks and closes the activity; -1 only toasts. After the switch, a null adapter clears
 * tasks and finishes, otherwise the empty text follows the adapter's count and the loading
 * indicator is dismissed.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.adapter.FileListAdapter;

final class ImageMessageHandler extends Handler {

    final ImageActivity activity;

    ImageMessageHandler(ImageActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                if (activity.listView != null)
                    activity.listView.clear();
                // A new FileListAdapter is built over itemList each time, so the list shows
                // whatever itemList holds at this moment.
                activity.adapter = new FileListAdapter(activity, ImageActivity.itemList, activity);
                activity.listView.setAdapter(activity.adapter);
                // A null or empty itemList hides the list and shows the empty text instead.
                if (ImageActivity.itemList != null && ImageActivity.itemList.size() > 0) {
                    activity.listView.setVisibility(ListView.VISIBLE);
                    activity.emptyText.setVisibility(TextView.GONE);
                } else {
                    activity.listView.setVisibility(ListView.GONE);
                    activity.emptyText.setVisibility(TextView.VISIBLE);
                }
                break;
            case -2:
                // For -2 and -1, message.obj must be a String or the cast throws.
                Toast.makeText(activity.getApplicationContext(), (String)message.obj,Toast.LENGTH_LONG).show();
                ImageActivity.clearTasks();
                activity.finish();
                break;
            case -1:
                Toast.makeText(activity.getApplicationContext(), (String)message.obj,Toast.LENGTH_LONG).show();
                break;
        }
        // If no adapter has been set yet, any message, including -1 or an unknown what, also
        // clears tasks and finishes the activity.
        if (activity.adapter == null) {
            ImageActivity.clearTasks();
            activity.finish();
        } else {
            // Rechecked after every message, so a count of 0 shows the empty text even for -1 or
            // unknown codes.
            if (activity.adapter.getCount() <= 0)
                activity.emptyText.setVisibility(TextView.VISIBLE);
            else
                activity.emptyText.setVisibility(TextView.GONE);
            ImageActivity.dismissLoading();
            super.handleMessage(message);
        }
    }
}
