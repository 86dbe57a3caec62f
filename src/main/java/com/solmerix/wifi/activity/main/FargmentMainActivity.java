/*
 * Main screen built on a fragment container and a side menu. It sets the main layout and, on a
 * fresh start, adds three fragments to the same container in one transaction. It then builds a
 * SlidingMenu bound to this activity. The WifiManager is fetched from the system service on every
 * creation.
 */
package com.solmerix.wifi.activity.main;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solmerix.wifi.MyPcActivity;
import com.solmerix.wifi.PC_ControlActivity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.backup.BackupManagerActivity;
import com.slidingmenu.lib.SlidingMenu;

public class FargmentMainActivity extends FragmentActivity {
	private MyPcActivity pcFragment;
	private BackupManagerActivity backupFragment;
	private PC_ControlActivity controlFragment;
	private SlidingMenu slidingMenu = null;
	private WifiManager wifiManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		wifiManager.getConfiguredNetworks();
		pcFragment = new MyPcActivity();
		backupFragment = new BackupManagerActivity();
		controlFragment = new PC_ControlActivity();

		// Adds only on a fresh start; after recreation the FragmentManager restores the fragments
		// it already holds, and adding again would give duplicates.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// All three go into R.id.main_linear_1, and none is hidden here.
			fragmentTransaction.add(R.id.main_linear_1, pcFragment);
			fragmentTransaction.add(R.id.main_linear_1, backupFragment);
			fragmentTransaction.add(R.id.main_linear_1, controlFragment);
			// Not added to the back stack, so back leaves the activity with its fragments intact.
			fragmentTransaction.commit();
		}

		// 初始化LeftMenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.d(1);
		slidingMenu.e(50);
		slidingMenu.b(60);
		slidingMenu.c(300);
		slidingMenu.a(0.0f);
		slidingMenu.a(this, 1);
		slidingMenu.a(0);
		slidingMenu.c();
	}
}
