/*
 * Scrolls the path bar's scroll view fully to its right end; 66 is the value of View.FOCUS_RIGHT.
 */
package com.solmerix.wifi.activity.backup;

final class PhoneOtherScrollRunnable
    implements Runnable
{

    PhoneOtherScrollRunnable(PhoneOtherManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.pathScrollView.fullScroll(66);
    }

    final PhoneOtherManagerActivity activity;
}
