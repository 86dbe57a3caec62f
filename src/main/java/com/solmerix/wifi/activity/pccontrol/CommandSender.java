package com.solmerix.wifi.activity.pccontrol;

public interface CommandSender {

	/**
	 * commandType picks a configured key code; commandBy1 travels with it unchanged.
	 */
	void sendCommand(int commandType, byte commandBy1);
	
}
