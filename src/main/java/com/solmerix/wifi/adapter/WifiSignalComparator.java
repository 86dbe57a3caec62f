package com.solmerix.wifi.adapter;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.Comparator;

/**
 * Puts stronger signals first. Connection info is read once when the comparator is built, so a
 * whole sort uses one snapshot.
 */
final class WifiSignalComparator implements Comparator {
	WifiInfo connectedInfo;
	final WifiListAdapter outer;
	
	WifiSignalComparator(WifiListAdapter arg1) {
		this.outer=arg1;
		this.connectedInfo = this.outer.wifiHelper.getConnectionInfo();
	}
	
	public final int compare(Object v, Object v1) {
		if((this.connectedInfo != null && this.connectedInfo.getSSID() != null && this.connectedInfo.getSSID() == ((ScanResult)v).SSID) || (((ScanResult)v).level > ((ScanResult)v1).level)) {
			return -1;
		}
		
		// Equal levels compare as 0. Otherwise the second result goes first.
		return ((ScanResult)v).level == ((ScanResult)v1).level?0:1;
	}
}
