/*
 * Handles messages for the network viewer: code 6 swaps in a one-photo list built from the URL in
 * obj, code -1 toasts obj, and other codes do nothing.
 */
package com.solmerix.wifi.activity.photoview;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.net.URLDecoder;

final class ViewPagerMessageHandler extends Handler {
    final ViewPagerActivity activity;

    ViewPagerMessageHandler(ViewPagerActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 6:
                // show only the photo whose URL came with the message
                activity.photoList.clear();
                String path = URLDecoder.decode((String) message.obj).replace("\\", "/");
                // The name is the text between the last slash and the last '?', e.g.
                // .../dir/a.jpg?x=1 gives a.jpg; a URL without a '?' after its last slash makes
                // substring throw.
                activity.photoList.add(new PhotoItem((String) message.obj, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("?"))));
                activity.adapter = new ViewPagerAdapter(activity);
                activity.viewPager.setAdapter(activity.adapter);
                activity.viewPager.setCurrentItem(activity.currentIndex);
                return;
            case -1:
                // obj carries the finished message text.
                Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
        }
    }
}
