/*
 * Sends statistics on the shared executor. Install reports go to a fixed host, while stat and task
 * reports first need a dispatch exchange that fills installInfo with a token, used as host, and
 * two ids, used as ports. The stat and task paths share installInfo and both lock the instance.
 * Each path marks installInfo with its own status, 2 for stats and 1 for tasks, so switching paths
 * forces a fresh dispatch.
 */
package com.solmerix.wifi.stat;

import android.content.Context;

import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.util.AppUtils;

public final class StatManager {

	private static StatManager instance;

	private static Command packet = null;
	private static boolean sending = false;

	DeviceInfo installInfo;
	Context context;
	int statType;

	private int sendCount = 0;

	private Runnable installTask = new InstallTask();
	private Runnable statTask = new StatTask();

	public static StatManager getInstance() {
		if (instance == null)
			instance = new StatManager();
		return instance;
	}

	/**
	 * Each send helper stores its command in packet and the result in sending, so these fields
	 * reflect only the latest send.
	 */
	public static void sendStat(StatPacket packet, String host, int port) {
		Command cmd = StatManager.packet = new Command((byte) 6, (byte) 1);
		sending = PacketSender.sendPacket(cmd, host, port, packet);
	}

	public static void sendInstall(InstallStat packet) {
		Command cmd = StatManager.packet = new Command((byte) 2, (byte) 0);
		sending = PacketSender.sendPacket(cmd, "install.stat.example", 8800, packet);
	}

	private static void sendTask(DeviceInfo info, String host, int port) {
		Command cmd = packet = new Command((byte) 4, (byte) 0);
		sending = PacketSender.sendPacket(cmd, host, port, info);
	}

	static void sendDispatch(DeviceInfo info) {
		Command cmd = StatManager.packet = new Command((byte) 2, (byte) 0);
		sending = PacketSender.sendAndReceive(cmd, "dispatch.stat.example", info);
	}

	private final class InstallTask implements Runnable {
		@Override
		public final void run() {
			sendInstall(new InstallStat(context));
		}
	}

	public final void reportInstall(Context context) {
		this.context = context;
		// The task is queued only when getNetworkType returns nonzero. Otherwise the report is
		// dropped, not kept for later.
		if (AppUtils.getNetworkType(context) != 0)
			AppContext.executor.execute(installTask);
	}

	private final class StatTask implements Runnable {
		// The type is taken when the task is queued, so back-to-back reports each send their own.
		private final int type = statType;

		@Override
		public final void run() {
			synchronized (StatManager.this) {
			if (installInfo == null || installInfo.getToken() == null || "".equals(installInfo.getToken())
					|| installInfo.getPrimaryId() == 0 || installInfo.getSecondaryId() == 0) {
				installInfo = new DeviceInfo(context);
				installInfo.setStatus((byte) 2);
				sendDispatch(installInfo);
			}
			// If reportTask did the last dispatch (status 1), a new DeviceInfo is built and
			// dispatched for stats.
			if (installInfo.getStatus() != 2) {
				installInfo = new DeviceInfo(context);
				installInfo.setStatus((byte) 2);
				sendDispatch(installInfo);
			}
			StatPacket stat = new StatPacket(context);
			stat.setType(type);
			// The stat goes to the primary id as port when it is nonzero, else to the secondary.
			// If both are still 0 after dispatch, nothing is sent.
			if (installInfo.getPrimaryId() != 0) {
				sendStat(stat, installInfo.getToken(), installInfo.getPrimaryId());
			} else if (installInfo.getSecondaryId() != 0) {
				sendStat(stat, installInfo.getToken(), installInfo.getSecondaryId());
			}
			}
		}
	}

	/**
	 * Context is kept on the shared instance; each queued task keeps its own type.
	 */
	public final void reportStat(int type, Context context) {
		this.context = context;
		this.statType = type;
		if (AppUtils.getNetworkType(context) != 0)
			AppContext.executor.execute(new StatTask());
	}

	public final synchronized void reportTask(DeviceInfo deviceInfo) {
		if (installInfo == null || installInfo.getToken() == null || "".equals(installInfo.getToken())
				|| installInfo.getPrimaryId() == 0 || installInfo.getSecondaryId() == 0) {
			this.installInfo = deviceInfo;
			installInfo.setStatus((byte) 1);
			sendDispatch(deviceInfo);
		}
		if (installInfo.getStatus() != 1) {
			this.installInfo = deviceInfo;
			installInfo.setStatus((byte) 1);
			sendDispatch(deviceInfo);
		}
		// The counter starts at 0, so the first call (1, odd) uses the secondary id, the second
		// call the primary id, and so on in turn.
		sendCount++;
		// alternate between the two ports
		if (sendCount % 2 == 0) {
			StatManager.sendTask(installInfo, installInfo.getToken(), installInfo.getPrimaryId());
		} else {
			StatManager.sendTask(installInfo, installInfo.getToken(), installInfo.getSecondaryId());
		}
	}
}
