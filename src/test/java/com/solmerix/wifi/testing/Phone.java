package com.solmerix.wifi.testing;

import com.solmerix.wifi.application.AppContext;

import java.io.File;

/**
 * The application hook of the tests (robolectric.properties): a phone is set up before the app
 * starts, so this sets only the phone's own state (DeviceState.phone: Wi-Fi, its storage, mounted
 * and with free space, and the cards of cards()) and then runs the app's own AppContext.onCreate.
 */
public class Phone extends AppContext {
	@Override
	public void onCreate() {
		DeviceState.phone(this, cards());
		super.onCreate();
	}

	/** The removable cards the phone holds besides its own storage: none. */
	protected File[] cards() {
		return new File[0];
	}
}
