package com.solmerix.wifi.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.net.PacketBuilder;
import com.solmerix.wifi.util.AppUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * This device as the stat servers see it. The dispatch server answers a dispatch request with the
 * host (token) and the two ports (primary and secondary id) that take the reports of the asked kind
 * (status 1 task, 2 stat).
 */
public final class DeviceInfo {
	private Context context;
	private byte status;
	private String token;
	private int primaryId;
	private int secondaryId;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public final String getToken() {
		return token;
	}

	public final int getPrimaryId() {
		return primaryId;
	}

	public final int getSecondaryId() {
		return secondaryId;
	}

	public final byte getStatus() {
		return status;
	}

	public final void setStatus(byte status) {
		this.status = status;
	}

	/**
	 * Dispatch request: kind, app id, 16-bit channel, version code.
	 */
	public final int fillPacket(PacketBuilder builder) {
		builder.put(status);
		builder.put(AppConstants.appId);
		builder.put((short) AppUtils.getChannel(context));
		builder.put(AppUtils.getVersionCode(context));
		return 2;
	}

	/**
	 * Task report: the dispatch fields, the persistent id pair, then the model and the OS release,
	 * each as a 16-bit length and UTF-8 bytes.
	 */
	public final int fillExtended(PacketBuilder builder) throws Exception {
		fillPacket(builder);
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		builder.put(prefs.getLong("statis_PCID_1", 0));
		builder.put(prefs.getLong("statis_PCID_2", 0));
		for (String text : new String[] { Build.MODEL, Build.VERSION.RELEASE }) {
			byte[] bytes = String.valueOf(text).getBytes("UTF-8");
			builder.put((short) bytes.length);
			builder.writeBytes(bytes);
		}
		return 2;
	}

	/**
	 * Reads a dispatch reply after its header and command (offset 13), little-endian like the
	 * header: int primary id, int secondary id, 16-bit token length, token bytes.
	 */
	public final void parse(byte[] data) throws Exception {
		ByteBuffer buffer = ByteBuffer.wrap(data, 13, data.length - 13).order(ByteOrder.LITTLE_ENDIAN);
		primaryId = buffer.getInt();
		secondaryId = buffer.getInt();
		byte[] name = new byte[buffer.getShort()];
		buffer.get(name);
		token = new String(name, "UTF-8");
	}
}
