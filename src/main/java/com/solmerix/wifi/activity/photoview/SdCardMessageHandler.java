/*
 * Handler for the SD card viewer that, for every message whatever its what code, calls the
 * activity's static dismissLoading and then the default Handler handling.
 */
package com.solmerix.wifi.activity.photoview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SdCardMessageHandler extends Handler {
    final ViewPagerSdCardActivity activity;

    SdCardMessageHandler(ViewPagerSdCardActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        Intent intent = new Intent();
        switch (message.what) {
        }

        ViewPagerSdCardActivity.dismissLoading();
        super.handleMessage(message);
    }
}
