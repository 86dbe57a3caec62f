package com.solmerix.wifi.activity.backup;

/**
 * Two seconds after the wave starts, stops vibration and restores the wave image. If no upload has
 * begun, it also stops the wave and posts 10 to start uploading.
 */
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
        callback.activity.progressBar.setVisibility(8);
        callback.activity.waveImage.setVisibility(0);
        callback.activity.completeImage.setVisibility(8);
        if(callback.activity.uploadTask == null)
        {
            callback.activity.backupManager.stopWave();
            WaveBackUpActivity.sendToHandler(callback.activity, null, 10);
        }
    }

    final WaveBackUpCallback callback;
}
