/*
 * Writes the stat report payload in this order: app id, the per-install id pair, channel as a
 * short, version code, the current time in milliseconds, and the report type as an int.
 */
package com.solmerix.wifi.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.net.PacketBuilder;
import com.solmerix.wifi.util.AppUtils;

import java.io.Serializable;
import java.util.Random;

public final class StatPacket implements Serializable {
	private Context context = null;
	private byte version = AppConstants.appId;
	private byte mode = (byte) 0x02;
	private int type = 0;
	private byte flag = (byte) 0x01;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	public StatPacket(Context context) {
		super();
		this.context = context;
		prefs = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	public StatPacket() {
		super();
	}

	public final int fillPacket(PacketBuilder builder) {
		builder.put(AppConstants.appId);

		long pcId1 = prefs.getLong("statis_PCID_1", 0);
		long pcId2 = prefs.getLong("statis_PCID_2", 0);
		// The keys are shared with InstallStat. Whichever packet runs first creates the pair from
		// the time in milliseconds and a random long, and the other reuses it.
		if (pcId1 == 0 || pcId2 == 0) {
			long pId1 = System.currentTimeMillis();
			builder.put(Long.valueOf(pId1));
			prefsEditor.putLong("statis_PCID_1", pId1);
			Random random = new Random();
			long pId2 = random.nextLong();
			builder.put(Long.valueOf(pId2));
			prefsEditor.putLong("statis_PCID_2", pId2);
			prefsEditor.commit();
		} else {
			builder.put(Long.valueOf(pcId1));
			builder.put(Long.valueOf(pcId2));
		}

		int channelId = AppUtils.getChannel(context);
		short channel = (short) channelId;
		builder.put(Short.valueOf(channel));

		long clientVersion = AppUtils.getVersionCode(context);
		builder.put(Long.valueOf(clientVersion));

		long time = System.currentTimeMillis();
		builder.put(Long.valueOf(time));
		// Written as a full int. It holds the value StatTask passed through setType and is 0 if
		// setType was never called.
		builder.put(type);
		return 2;
	}

	public final void setType(int type) {
		this.type = type;
	}
}
