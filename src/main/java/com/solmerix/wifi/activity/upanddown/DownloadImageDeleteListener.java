/*
 * Handles a tap on the delete button of the downloaded-images screen. It opens a confirmation
 * prompt only when the activity's static tasks collection has entries, and otherwise ignores the
 * tap.
 */
package com.solmerix.wifi.activity.upanddown;

import android.view.View;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.dialog.DialogHelper;

/**
 * 监听“删除”按钮
 * 
 */
final class DownloadImageDeleteListener implements View.OnClickListener
{
    final DownloadImageFileExpListviewActivity activity;

    DownloadImageDeleteListener(DownloadImageFileExpListviewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (!DownloadImageFileExpListviewActivity.tasks.isEmpty())
        {
            // The strings are looked up at click time, so the dialog uses the current locale, and
            // they are passed in this fixed order.
            String messages[] =
            { activity.getString(R.string.isDelchoose), activity.getString(R.string.dialog_tips),
                    activity.getString(R.string.btn_ok), activity.getString(R.string.btn_cancel) };
            new DialogHelper().showPromptDialog(activity, activity, messages, 0, 0);
        }
    }
}
