/*
 * Runs ReportThread's request on the shared AppContext executor. runAsync returns true at once,
 * without waiting for the outcome.
 */
package com.solmerix.wifi.stat;

import android.content.Context;

import com.solmerix.wifi.application.AppContext;

public final class InstallReporter {
    private Thread worker = new ReportThread(this);

    Context context = null;

    public final boolean runAsync() {
        AppContext.executor.execute(worker);
        return true;
    }	
}
