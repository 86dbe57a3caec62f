/*
 * Handles the network viewer's action messages for the photo at currentIndex. The file paths built
 * here mirror the folders ViewPagerSaveThread hands to Downloader for the same actionType:
 * temp/cache under storageRoot/appName for 1 and 2, Capture when fromPcCapture, otherwise the
 * download/Image folder of the static task at taskIndex.
 */
package com.solmerix.wifi.activity.photoview;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.file.MimeTypeResolver;

import java.io.File;

/**
 * Acts on the current photo only for what 0, choosing share, open or saved toast by actionType.
 * Every message ends in dismissLoading.
 */
final class ViewPagerActionHandler extends Handler {
    final ViewPagerActivity activity;

    ViewPagerActionHandler(ViewPagerActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        Intent intent = new Intent();
        switch (message.what) {
            case 0:
                switch (activity.actionType) {
                    case 1:
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        // The stream URI points at the cached copy named after the current photo,
                        // so sharing needs that file already in temp/cache.
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppConstants.storageRoot + "/" + AppConstants.appName + "/temp/cache/" + activity.photoList.get(activity.currentIndex).getName())));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A chooser lets the user pick the receiving app on each share.
                        activity.startActivity(Intent.createChooser(intent, "分享"));
                        break;
                    case 2:
                        File file = new File(AppConstants.storageRoot + "/" + AppConstants.appName + "/temp/cache/" + activity.photoList.get(activity.currentIndex).getName());
                        MimeTypeResolver mimeTypeResolver = new MimeTypeResolver();
                        // A missing cached file opens nothing and shows no toast.
                        if (file.exists())
                            try {
                                Uri uri = Uri.fromFile(file);
                                intent.setAction(Intent.ACTION_VIEW);
                                // The MIME lookup key is the extension with its dot, e.g. a.jpg
                                // gives .jpg; a name without a dot makes lastIndexOf return -1,
                                // substring throws, and the catch shows the open-file toast.
                                intent.setDataAndType(uri, mimeTypeResolver.getMimeType(file.getName()
                                        .substring(file.getName().lastIndexOf("."), file.getName().length())));
                                activity.startActivity(intent);
                                break;
                            } catch (Exception e) {
                                // Any exception while building or starting the view intent,
                                // including no app able to open the type, ends in this toast.
                                Toast.makeText(activity.getApplicationContext(),
                                        activity.getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
                            }
                        break;
                    case 0:
                        // fromPcCapture names the Capture folder and skips the task-folder toast
                        // below.
                        if (activity.fromPcCapture) {
                            Toast.makeText(activity.getApplicationContext(),
                                    "图片已经保存至SD卡" + AppConstants.appName + "/Capture/"
                                            + activity.photoList.get(activity.currentIndex).getName(), Toast.LENGTH_LONG).show();
                            break;
                        }
                        Toast.makeText(activity.getApplicationContext(), "图片已经保存至SD卡" + AppConstants.appName + "/" +
                                ViewPagerActivity.tasks.get(ViewPagerActivity.taskIndex).getName() +
                                "/download/Image/" + activity.photoList.get(activity.currentIndex).getName(), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }

        ViewPagerActivity.dismissLoading();
        super.handleMessage(message);
    }
}
