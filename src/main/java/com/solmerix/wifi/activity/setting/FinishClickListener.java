/*
 * Closes the XsznActivity it was built with by calling finish() on any click.
 */
package com.solmerix.wifi.activity.setting;

import android.view.View;

final class FinishClickListener  implements View.OnClickListener {
    final XsznActivity activity;

    FinishClickListener(XsznActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
