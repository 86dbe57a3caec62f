/*
 * On each ACTION_TRANSFER_STATE broadcast, asks DocumentActivity to update its download count;
 * broadcasts with other actions do nothing.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.constants.AppConstants;

final class DocumentReceiver extends BroadcastReceiver {
  final DocumentActivity activity;

  DocumentReceiver(DocumentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(AppConstants.ACTION_TRANSFER_STATE))
      this.activity.updateDownloadCount();
  }
}
