package com.solmerix.wifi.activity.upanddown;

import android.view.View;

import com.solmerix.wifi.application.AppContext;

/**
 * 监听“开始”按钮
 * 
 */
final class UploadMusicStartListener implements View.OnClickListener
{
    final UploadMusicFileExpListviewActivity activity;

    UploadMusicStartListener(UploadMusicFileExpListviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Nothing happens while no file is checked. The loading state and the upload thread start
        // only when there is a selection.
        if (!UploadMusicFileExpListviewActivity.checkedFiles.isEmpty())
        {
            activity.onLoadStart();
            AppContext.executor.execute(activity.uploadThread);
        }
    }
}
