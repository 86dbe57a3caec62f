/*
 * Reads Wi-Fi state through WifiManager to report the MAC address, to test whether a peer IP
 * shares the local subnet and to compute the broadcast address. The last two read the DHCP address
 * and netmask as packed ints and format them with ipToString. They return false or null when Wi-Fi
 * or DHCP info is unavailable or anything throws.
 */
package com.solmerix.wifi.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiUtils {
	private static String ipToString(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		if (wifi == null) {
			return "";
		}

		// Retrieve WiFi Access Point information
		WifiInfo info = wifi.getConnectionInfo();
		if (info == null) {
			return "";
		}

		String MAC = info.getMacAddress();

		return (MAC == null ? "" : MAC);

	}

	public static boolean isSameSubnet(Context context, String peerIp) {

		boolean isSame = false;

		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			if (wifi == null) {
				return false;
			}

			// Retrieve WiFi Access Point information
			DhcpInfo info = wifi.getDhcpInfo();
			if (info == null) {
				return false;
			}

			int ip = info.ipAddress;
			int mask = info.netmask;

			String ipStr = ipToString(ip & mask);

			if (ipStr == null || ipStr.equals("") || peerIp == null || peerIp.equals("")) {
				return false;
			}

			ipStr = ipStr.substring(0, ipStr.lastIndexOf("."));
			peerIp = peerIp.substring(0, peerIp.lastIndexOf("."));

			isSame = ipStr.equals(peerIp);
			if (!isSame) {
				ipStr = ipStr.substring(0, ipStr.lastIndexOf("."));
				int peerThird = Integer.parseInt(peerIp.substring(peerIp.lastIndexOf(".") + 1));
				peerIp = peerIp.substring(0, peerIp.lastIndexOf("."));

				isSame = ipStr.equals(peerIp) && (peerThird & (mask >> 16) & 0xFF) == (((ip & mask) >> 16) & 0xFF);
			}

		} catch (Exception ex) {
			// A peer string without enough dots, or with a non-numeric third octet, throws and
			// yields false.
			isSame = false;
		}

		return isSame;

	}

	public static String getNetworkAddress(Context context) {
		String broadcastAddress = null;
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			if (wifi == null) {
				return null;
			}

			DhcpInfo info = wifi.getDhcpInfo();
			if (info == null) {
				return null;
			}

			int ip = info.ipAddress;
			int mask = info.netmask;

			int broadcast = (ip & mask) | ~mask;

			broadcastAddress = ipToString(broadcast);

		} catch (Exception ex) {
			broadcastAddress = null;
		}

		return broadcastAddress;
	}
}
