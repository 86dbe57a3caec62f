/*
 * Worker thread tied to a ViewPagerSdCardActivity; run builds a Downloader and switches on the
 * activity's actionType.
 */
package com.solmerix.wifi.activity.photoview;

import com.solmerix.wifi.net.download.Downloader;

final class SdCardLoadThread extends Thread {
    final ViewPagerSdCardActivity activity;

    SdCardLoadThread(ViewPagerSdCardActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Downloader downloader = new Downloader();
        switch (activity.actionType) {
        }
    }
}
