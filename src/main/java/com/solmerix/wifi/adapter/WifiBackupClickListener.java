/*
 * Opens Main_Activity from the adapter's context with an option extra of 2 when clicked; the
 * manage and remote control listeners differ only in this value.
 */
package com.solmerix.wifi.adapter;

import android.content.Intent;
import android.view.View;

import com.solmerix.wifi.Main_Activity;

final class WifiBackupClickListener implements View.OnClickListener
{
    final WifiManagerAdapter adapter;

    WifiBackupClickListener(WifiManagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
    	Intent intent = new Intent(adapter.context,Main_Activity.class);
    	intent.putExtra("option", 2);
    	adapter.context.startActivity(intent);
    }

}
