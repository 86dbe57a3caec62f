package com.solmerix.wifi.activity.upanddown;

import android.view.View;

import com.solmerix.wifi.application.AppContext;

/**
 * 监听“开始”按钮
 * 
 */
final class UploadImageStartListener implements View.OnClickListener
{
    final UploadImageFileExpListviewActivity activity;

    UploadImageStartListener(UploadImageFileExpListviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Nothing happens while no PC is known (tasks). The bar itself shows only while something
        // is selected.
        if (!UploadImageFileExpListviewActivity.tasks.isEmpty())
        {
            activity.onLoadStart();
            AppContext.executor.execute(activity.uploadThread);
        }
    }
}
