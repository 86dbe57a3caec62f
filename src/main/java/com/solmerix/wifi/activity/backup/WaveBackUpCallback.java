/*
 * Starts a wave backup: it reports a stat, marks the activity as uploading, starts the wave
 * animation and the backup manager's wave, calls vibrateAlert if no upload exists, and after two
 * seconds posts WaveBackUpStopRunnable to end the wave phase.
 */
package com.solmerix.wifi.activity.backup;

import android.os.Handler;

import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.OnWaveStartListener;

final class WaveBackUpCallback
    implements OnWaveStartListener
{

    WaveBackUpCallback(WaveBackUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onBackupStarted()
    {
        StatManager.getInstance().reportStat(54, activity.getApplicationContext());
        activity.uploading = true;
        activity.waveAnimation.start();
        activity.backupManager.startWave();
        if(activity.uploadTask == null)
            activity.vibrateAlert();
        (new Handler()).postDelayed(new WaveBackUpStopRunnable(this), 2000L);
    }

    final WaveBackUpActivity activity;
}
