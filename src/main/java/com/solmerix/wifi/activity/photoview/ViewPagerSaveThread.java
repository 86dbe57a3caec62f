/*
 * Passes the path of the photo at currentIndex to Downloader.download on a background thread, with
 * the destination chosen by actionType: temp/cache for 1 and 2, Capture for 0 when fromPcCapture,
 * otherwise the current task's download/Image folder. Any other actionType downloads nothing. The
 * activity is passed to download in two argument positions.
 */
package com.solmerix.wifi.activity.photoview;

import com.solmerix.wifi.net.download.Downloader;

final class ViewPagerSaveThread extends Thread {
    final ViewPagerActivity activity;

    ViewPagerSaveThread(ViewPagerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Downloader downloader = new Downloader();
        // An ArrayIndexOutOfBoundsException thrown anywhere in the switch is caught and ignored,
        // ending the run.
        try {
            // 0 saves the photo, 1 and 2 fetch it into the cache folder first
            switch (activity.actionType) {
                case 1:
                case 2:
                    downloader.download(activity.photoList.get(activity.currentIndex).getPath(), activity, "temp/cache", false, activity);
                    return;
                case 0:
                    if (activity.fromPcCapture) {
                        downloader.download(activity.photoList.get(activity.currentIndex).getPath(), activity, "Capture", false, activity);
                        return;
                    }
                    // tasks and taskIndex are static on the activity, not per instance.
                    downloader.download(activity.photoList.get(activity.currentIndex).getPath(), activity, new StringBuilder(String.valueOf(ViewPagerActivity.tasks.get(ViewPagerActivity.taskIndex).getName())).append("/download/Image/").toString(), false, activity);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }
}
