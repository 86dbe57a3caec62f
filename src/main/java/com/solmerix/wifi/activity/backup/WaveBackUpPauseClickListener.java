/*
 * Pauses a running upload on tap: it pauses the Uploader, reports a stat, shows the completion
 * image with a paused status, clears uploading so the pre-draw listener stops the animation, and
 * drops the uploadTask reference.
 */
package com.solmerix.wifi.activity.backup;

import android.view.View;

import com.solmerix.wifi.stat.StatManager;

final class WaveBackUpPauseClickListener
    implements android.view.View.OnClickListener
{

    WaveBackUpPauseClickListener(WaveBackUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // When no upload is running the tap does nothing.
        if(activity.uploadTask != null)
        {
            activity.uploading = false;
            activity.uploadTask.pause();
            StatManager.getInstance().reportStat(55, activity.getApplicationContext());
            activity.progressBar.setVisibility(View.GONE);
            activity.waveImage.setVisibility(View.GONE);
            activity.completeImage.setVisibility(View.VISIBLE);
            activity.statusText.setText("\u5DF2\u6682\u505C");
            activity.uploadTask = null;
        }
    }

    final WaveBackUpActivity activity;
}
