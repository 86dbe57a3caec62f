/*
 * Handles messages for the PPT screen on the handler's thread. For what -1 it shows the String obj
 * as a long toast. For what 6 it opens ViewPagerActivity on the single image path carried in obj.
 * Other codes are ignored.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.activity.photoview.ViewPagerActivity;

import java.util.ArrayList;

/**
 * 
 * 处理ppt控制页面的消息
 * 
 */

final class PptMessageHandler extends Handler {

    final PcControlPPTActivity activity;

    PptMessageHandler(PcControlPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case -1:
            Toast.makeText(activity, (String) message.obj, Toast.LENGTH_LONG).show();
            break;
        case 6:
            // The viewer is given a list of paths, so the one path is wrapped in a one-element
            // list opened at index 0, with idPCcapture set true on the intent.
            ArrayList<String> pathList = new ArrayList<String>();
            String path = (String) message.obj;
            pathList.add(path);
            Intent intent = new Intent(activity, ViewPagerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("pc_photo_path", pathList);
            bundle.putInt("CurrentPageIndex", 0);
            intent.putExtra("idPCcapture", true);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
