package com.solmerix.wifi.activity.pccontrol;

public interface CommandSender {

	/**
	 * commandType picks a configured key code; commandCode travels with it unchanged.
	 */
	void sendCommand(int commandType, byte commandCode);
	
}
