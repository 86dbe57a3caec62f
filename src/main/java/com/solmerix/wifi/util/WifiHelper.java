package com.solmerix.wifi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi through WifiManager: state, scan results, saved networks, connecting and
 * forgetting. SSIDs may be given with or without the quotes newer systems put around them.
 */
public final class WifiHelper {
	private final WifiManager wifiManager;
	private final ConnectivityManager connectivity;
	/** The network last added, the one a connection attempt is waiting for. */
	private WifiConfiguration lastAdded;

	public WifiHelper(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static String unquote(String ssid) {
		return ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")
				? ssid.substring(1, ssid.length() - 1) : ssid;
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	public void openWifi() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	/** WifiManager.WIFI_STATE_*: 0 disabling, 1 disabled, 2 enabling, 3 enabled, 4 unknown. */
	public int getWifiState() {
		return wifiManager.getWifiState();
	}

	/** True while the phone is connected through Wi-Fi. */
	public boolean isConnected() {
		NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/** True while connected through Wi-Fi to this SSID. */
	public boolean isConnected(String ssid) {
		WifiInfo info = getConnectionInfo();
		return isConnected() && info != null && ssid != null && unquote(ssid).equals(unquote(info.getSSID()));
	}

	public boolean isConnectedTo(String ssid) {
		return isConnected(ssid);
	}

	public boolean checkNetWorkState() {
		return isConnected();
	}

	/** Networks in range that are saved on the phone, strongest of each SSID. */
	public List<ScanResult> getResultList() {
		return scanResults(true);
	}

	/** The other networks in range, strongest of each SSID. */
	public List<ScanResult> getExtraResultList() {
		return scanResults(false);
	}

	private List<ScanResult> scanResults(boolean configured) {
		List<ScanResult> list = new ArrayList<ScanResult>();
		List<ScanResult> results = wifiManager.getScanResults();
		if (results == null) {
			return list;
		}
		for (ScanResult r : results) {
			if (r.SSID == null || r.SSID.length() == 0 || isConfigured(r.SSID) != configured) {
				continue;
			}
			ScanResult same = null;
			for (ScanResult s : list) {
				if (s.SSID.equals(r.SSID)) {
					same = s;
				}
			}
			if (same == null) {
				list.add(r);
			} else if (r.level > same.level) {
				list.set(list.indexOf(same), r);
			}
		}
		return list;
	}

	public WifiInfo getConnectionInfo() {
		return wifiManager.getConnectionInfo();
	}

	/** Signal strength 0 (weak) to 3 (strong). */
	public int getSignalLevel(int rssi) {
		return WifiManager.calculateSignalLevel(rssi, 4);
	}

	public int calculateSignalLevel(int rssi) {
		return getSignalLevel(rssi);
	}

	/** True for a WEP, WPA or EAP network, from ScanResult.capabilities. */
	public static boolean isEncrypted(String capabilities) {
		return capabilities != null && (capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP"));
	}

	/** A configuration for joining ssid with password, secured as capabilities says. */
	public WifiConfiguration createConfiguration(String ssid, String password, String capabilities) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + unquote(ssid) + "\"";
		if (capabilities != null && capabilities.contains("WEP")) {
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		} else if (isEncrypted(capabilities)) {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		return config;
	}

	/** Saves the network and connects to it; its network id, or -1 when it is refused. */
	public int addNetwork(WifiConfiguration config) {
		int id = wifiManager.addNetwork(config);
		if (id == -1 || !wifiManager.enableNetwork(id, true)) {
			return -1;
		}
		wifiManager.saveConfiguration();
		config.networkId = id;
		lastAdded = config;
		return id;
	}

	/** The saved configuration of ssid, or null. */
	public WifiConfiguration findConfiguration(String ssid) {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs != null && ssid != null) {
			for (WifiConfiguration c : configs) {
				if (unquote(ssid).equals(unquote(c.SSID))) {
					return c;
				}
			}
		}
		return null;
	}

	public boolean isConfigured(String ssid) {
		return findConfiguration(ssid) != null;
	}

	/** Connects to the saved network ssid. */
	public boolean connectConfigured(String ssid) {
		WifiConfiguration config = findConfiguration(ssid);
		return config != null && wifiManager.enableNetwork(config.networkId, true) && wifiManager.reconnect();
	}

	/** Removes the saved network ssid. */
	public boolean removeNetwork(String ssid) {
		WifiConfiguration config = findConfiguration(ssid);
		if (config == null || !wifiManager.removeNetwork(config.networkId)) {
			return false;
		}
		wifiManager.saveConfiguration();
		return true;
	}

	public boolean forgetNetwork(String ssid) {
		return removeNetwork(ssid);
	}

	/** The saved configuration of the network the phone is connected to, or null. */
	public WifiConfiguration getConnectedConfiguration() {
		WifiInfo info = getConnectionInfo();
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (info != null && configs != null) {
			for (WifiConfiguration c : configs) {
				if (c.networkId == info.getNetworkId()) {
					return c;
				}
			}
		}
		return null;
	}

	/** The network last added, else the connected one's configuration. */
	public WifiConfiguration getCurrentConfig() {
		return lastAdded != null ? lastAdded : getConnectedConfiguration();
	}
}
