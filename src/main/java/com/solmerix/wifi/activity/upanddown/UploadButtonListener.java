package com.solmerix.wifi.activity.upanddown;

import android.view.View;

import com.solmerix.wifi.application.AppContext;

/**
 * Starts the document upload pass. The click does nothing while no PC is known (tasks).
 */
final class UploadButtonListener implements View.OnClickListener {
    final UploadDocumentFileExpListviewActivity activity;

    UploadButtonListener(UploadDocumentFileExpListviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (UploadDocumentFileExpListviewActivity.tasks.isEmpty()) return;
        // Called on the UI thread before the worker is queued.
        activity.prepareUpload();
        AppContext.executor.execute(activity.uploadThread);
    }
}
