/*
 * Pairs a caller's command code with a configured key value for queuing.
 */
package com.solmerix.wifi.activity.pccontrol;

/**
 * 命令实体
 */
final class CommandEntry {
	
	final GameControlActivity activity;
	
	CommandEntry(GameControlActivity activity) {
		this.activity = activity;
	}

	public byte value;
	public byte code;
	
}
