/*
 * Dismisses the dialog held by its UpdateDialog when cancel is tapped, and does nothing if none
 * was created.
 */
package com.solmerix.wifi.activity.updateapp;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  final UpdateDialog owner;

  CancelClickListener(UpdateDialog dialog)
  {
    this.owner = dialog; }

  @Override
  public final void onClick(View v) {
    if (this.owner.dialog != null)
      this.owner.dialog.dismiss();
  }
}
