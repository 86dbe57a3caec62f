/*
 * Before every draw, starts or stops the wave animation to match the activity's uploading flag,
 * and returns true so drawing goes ahead.
 */
package com.solmerix.wifi.activity.backup;

import android.view.ViewTreeObserver;

final class WaveBackUpPreDrawListener
    implements ViewTreeObserver.OnPreDrawListener
{

    WaveBackUpPreDrawListener(WaveBackUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw()
    {
        if(!activity.uploading)
            activity.waveAnimation.stop();
        else
            activity.waveAnimation.start();
        return true;
    }

    final WaveBackUpActivity activity;
}
