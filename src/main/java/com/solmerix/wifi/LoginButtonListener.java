/*
 * Opens LoginActivity from MainActivity and then finishes MainActivity, so Back on the login
 * screen doesn't return to it.
 */
package com.solmerix.wifi;

import android.content.Intent;
import android.view.View;

final class LoginButtonListener implements View.OnClickListener {
   final MainActivity activity;

   LoginButtonListener(MainActivity activity) {
      this.activity = activity;

   }

   @Override
   public final void onClick(View v) {
      Intent intent = new Intent(this.activity, LoginActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
   }
}
