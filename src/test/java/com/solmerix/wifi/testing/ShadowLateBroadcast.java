package com.solmerix.wifi.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * Android drops a broadcast whose receiver was unregistered after the broadcast was sent but before
 * its turn on the main thread came; Robolectric 4.18 still hands it over. Named in
 * robolectric.properties, this does as Android does.
 */
@Implements(BroadcastReceiver.class)
public class ShadowLateBroadcast extends ShadowBroadcastReceiver {
	@RealObject
	private BroadcastReceiver real;

	@Override
	public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.broadcastReceiver == real) {
				super.onReceive(context, intent, abort);
				return;
			}
		}
		if (real.getPendingResult() != null) {
			real.getPendingResult().finish();
		}
	}
}
