/*
 * Orders scan results strongest level first. The connection info is taken once from the adapter's
 * WifiHelper when the comparator is built. A result whose SSID equals the connected SSID by ==
 * comes first, as does one with a higher level. Equal levels compare as 0, and anything else as 1.
 */
package com.solmerix.wifi.adapter;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.Comparator;

final class WifiSignalComparator implements Comparator {
	WifiInfo connectedInfo;
	final WifiListAdapter adapter;
	
	WifiSignalComparator(WifiListAdapter adapter) {
		this.adapter=adapter;
		this.connectedInfo = this.adapter.wifiHelper.getConnectionInfo();
	}
	
	public final int compare(Object a, Object b) {
		if((this.connectedInfo != null && this.connectedInfo.getSSID() != null && this.connectedInfo.getSSID() == ((ScanResult)a).SSID) || (((ScanResult)a).level > ((ScanResult)b).level)) {
			return -1;
		}
		
		return ((ScanResult)a).level == ((ScanResult)b).level?0:1;
	}
}
