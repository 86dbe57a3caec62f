/*
 * Handles a long press on a CYActivity row by showing a confirm dialog through DialogHelper, built
 * from four string resources.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.dialog.DialogHelper;

final class CYItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final CYActivity activity;

  CYItemLongClickListener(CYActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    String title = this.activity.getString(R.string.isDel);
    String leftButton = this.activity.getString(R.string.dialog_tips);
    String rightButton = this.activity.getString(R.string.btn_ok);
    String cancelButton = this.activity.getString(R.string.btn_cancel);
    // The array order is fixed: the title at index 0, then the tips, confirm and cancel labels at
    // indexes 1 to 3.
    String[] dialogStr = new String[4];
    dialogStr[0] = title;
    dialogStr[1] = leftButton;
    dialogStr[2] = rightButton;
    dialogStr[3] = cancelButton;
    DialogHelper helper = new DialogHelper();
    // The activity is passed in both leading places, and position - 1 turns the row position into
    // a list index, so row 1 targets item 0.
    helper.showPromptDialog(this.activity, this.activity, dialogStr, position - 1, 0);
    // Returning true consumes the long click.
    return true;
  }
}
