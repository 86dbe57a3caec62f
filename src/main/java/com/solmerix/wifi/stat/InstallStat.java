/*
 * Writes the install report payload: subtype, app id, channel, version code, and then a
 * per-install id pair kept in shared preferences.
 */
package com.solmerix.wifi.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.net.PacketBuilder;
import com.solmerix.wifi.util.AppUtils;

import java.util.Random;

public final class InstallStat {
	private Context context = null;
	private byte version = (byte) 0x02;
	private byte flag = (byte) 0x00;
	private byte subtype = (byte) 0x01;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	public InstallStat(Context context) {
		super();
		this.context = context;
		prefs = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	public final int fillPacket(PacketBuilder builder) {
		builder.put(subtype);
		builder.put(AppConstants.appId);

		int channelId = AppUtils.getChannel(context);
		// The channel is narrowed to 16 bits, so values outside the short range wrap, for example
		// 32768 becomes -32768.
		short channel = (short) channelId;
		
		builder.put(Short.valueOf(channel));

		long clientVersion = AppUtils.getVersionCode(context);
		builder.put(Long.valueOf(clientVersion));
		
		long pcId1 = prefs.getLong("statis_PCID_1", 0);
		long pcId2 = prefs.getLong("statis_PCID_2", 0);
		// These preference keys are shared with StatPacket, so both reports carry the same pair.
		// If either value is 0, the pair is replaced by the current time in milliseconds and a
		// random long, and it is committed so later calls reuse it.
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
		
		return 2;
	}
}
