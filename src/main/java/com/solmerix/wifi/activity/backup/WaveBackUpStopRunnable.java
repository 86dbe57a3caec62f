/*
 * Ends the two-second wave phase posted by WaveBackUpCallback by cancelling the vibration and
 * showing the wave image again.
 */
package com.solmerix.wifi.activity.backup;

import android.view.View;

final class WaveBackUpStopRunnable
    implements Runnable
{

    WaveBackUpStopRunnable(WaveBackUpCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        callback.activity.vibrator.cancel();
        callback.activity.progressBar.setVisibility(View.GONE);
        callback.activity.waveImage.setVisibility(View.VISIBLE);
        callback.activity.completeImage.setVisibility(View.GONE);
        // Only when no upload exists does it stop the wave and send code 10, which makes the
        // handler start uploading.
        if(callback.activity.uploadTask == null)
        {
            callback.activity.backupManager.stopWave();
            WaveBackUpActivity.sendToHandler(callback.activity, null, 10);
        }
    }

    final WaveBackUpCallback callback;
}
