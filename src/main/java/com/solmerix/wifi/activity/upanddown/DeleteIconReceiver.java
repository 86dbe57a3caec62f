/*
 * Shows or hides the activity's delete icon on two broadcast actions and records the choice in
 * deleteIconShown, so TabPageChangeListener can restore the icon when page 0 is selected again.
 */
package com.solmerix.wifi.activity.upanddown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DeleteIconReceiver extends BroadcastReceiver {
    final NetFileManagerActivity activity;

    DeleteIconReceiver(NetFileManagerActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context c, Intent intent) {
        String action = intent.getAction();
        // Any other action leaves both the icon and the flag unchanged.
        if (action.equals("com.solmerix.wifi.delete.icon.true")) {
            activity.deleteIcon.setVisibility(View.VISIBLE);
            activity.deleteIconShown = true;
        } else if (action.equals("com.solmerix.wifi.delete.icon.false")) {
            activity.deleteIcon.setVisibility(View.GONE);
            activity.deleteIconShown = false;
        }
    }
}
