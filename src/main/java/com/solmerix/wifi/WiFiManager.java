package com.solmerix.wifi;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.PairUpdateListener;
import com.solmerix.wifi.activity.callback.ProgressDetailListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.listview.MyListView;
import com.solmerix.wifi.activity.listview.RefreshListener;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.adapter.WifiListAdapter;
import com.solmerix.wifi.util.WifiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * WIFI热点扫描搜索显示，可以连接热点
 */
public class WiFiManager extends BaseActivity implements OnClickListener, ToggleListener, ProgressDetailListener, PairUpdateListener, RefreshListener {
	WifiHelper wifiControl;
	private boolean wifiEnabled;
	private MyListView wifiListView;
	private WifiListAdapter wifiAdapter;
	List<ScanResult> scanResults;
	boolean connected;
	private LinearLayout backButton;
	private TextView titleText;
	private RelativeLayout downloadUploadLayout;
	DialogHelper dialogHelper = null;
	boolean scanning = false;
	int retryCount = 0;

	private BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);
	private Thread connectThread = new ConnectTimeoutThread(this);
	private Thread statusThread = new ScanWaitThread(this);
	private Thread enableThread = new ScanTriggerThread(this);
	
	@Override
	public final void onProgressMessage(int type, int position, String message) {
		// Type 1 carries the typed password for the network at position. addNetwork returning -1
		// is reported as an invalid password. An empty result list is ignored.
		if (type == 1) {
			if (scanResults != null && scanResults.size() > 0) {
				ScanResult scanResult = scanResults.get(position);
				if (scanResult != null) {
					int index = wifiControl.addNetwork(wifiControl.createConfiguration(scanResult.SSID, message, scanResult.capabilities));
					if (index == -1) {
						Toast.makeText(this, getResources().getString(R.string.invalid_password), Toast.LENGTH_LONG).show();
					} else {
						AppContext.executor.execute(connectThread);
					}
				}
			}
		}
	}

	@Override
	public final void onPairUpdate(int type, int position) {
		// Type -1 forgets the saved network and rescans.
		if (type == -1) {
			if (scanResults != null && scanResults.size() > 0) {
				ScanResult scanResult = scanResults.get(position);
				if (scanResult != null) {
					wifiControl.forgetNetwork(scanResult.SSID);
					startScan();
				}
			}
		}
	}

	@Override
	public final void onProgressDetail(int type, int progress, int position) {
		if (type == 1) {
			if (scanResults != null && scanResults.size() > 0) {
				ScanResult scanResult = scanResults.get(position);
				if (scanResult != null) {
					// Progress 2 forgets the network and rescans; progress 1 connects using the
					// saved configuration.
					if (progress == 2) {
						wifiControl.forgetNetwork(scanResult.SSID);
						startScan();
					} else if (progress == 1) {
						wifiControl.connectConfigured(scanResult.SSID);
					}
				}
			}
		}
	}

	@Override
	public final void onToggled(int type, boolean isChanged) {
		if (type == -5) {
			if (isChanged) {
				// The selected position is negative when nothing is selected, and then nothing is
				// forgotten.
				int position = wifiListView.getSelectedItemPosition();
				if (position >= 0) {
					ScanResult scanResult = scanResults.get(position);
					if (scanResult != null) {
						wifiControl.forgetNetwork(scanResult.SSID);
						startScan();
					}
				}
			}
		}
	}

	public final void setWifiEnabled(boolean enabled) {
		this.wifiEnabled = enabled;
		this.refreshIfEnabled();
	}

	public final void refreshIfEnabled() {
		if (wifiEnabled && !wifiControl.isWifiEnabled()) {
			new Thread(new ScanLoopRunnable(this)).start();
		}
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh and startScan both run the same scanThread instance on the shared
		// executor.
		AppContext.executor.execute(scanThread);
	}
	
	Thread scanThread = new RefreshListThread(this);

	public final void startScan() {
		AppContext.executor.execute(scanThread);
	}

	Handler messageHandler = new WifiHandler(this);

	/**
	 * Sorts before handing the list to the adapter. onRefreshComplete ends the pull-to-refresh
	 * state. Does nothing while scanResults is null.
	 */
	public final void refreshList() {
		if (scanResults != null) {
			wifiAdapter.sortResults(scanResults);
			wifiListView.requestLayout();
			wifiAdapter.setResults(scanResults);
			wifiListView.onRefreshComplete();
		}
	}

	void showNetworkDialog(int position) {
		ScanResult scanResult = scanResults.get(position);
		// Here "connected" means a saved configuration exists for the SSID. Saved networks get the
		// info dialog; others get the password dialog.
		connected = wifiControl.findConfiguration(scanResult.SSID) != null;
		if (connected) {
			int level = wifiControl.getSignalLevel(scanResult.level);
			// Levels 3, 2 and 1 map to named strengths; any other level shows "差".
			String strength = level == 3 ? "极强" : level == 2 ? "强" : level == 1 ? "良好" : "差";
			String security = new String();
			if (!WifiHelper.isEncrypted(scanResult.capabilities)) {
				security = "未加密";
			} else {
				// first capability entry, without its leading bracket
				String[] parts = scanResult.capabilities.split("]");
				if (parts != null) {
					// Example: "[WPA2-PSK-CCMP][ESS]" gives "WPA2-PSK-CCMP".
					security = parts[0].substring(1);
				}
			}
			String[] details = { strength, security };
			dialogHelper.showKnownWifiDialog(this, this, position, scanResult.SSID, details);
		} else {
			boolean encrypted = WifiHelper.isEncrypted(scanResult.capabilities);
			dialogHelper.showWifiPasswordDialog(this, this, position, scanResult.SSID, encrypted);
		}
	}

	void showConnectionDialog(int position) {
		ScanResult scanResult = scanResults.get(position);
		WifiInfo info = wifiControl.getConnectionInfo();
		// Strength and speed come from the current connection, not from the scan result.
		int level = wifiControl.getSignalLevel(info.getRssi());
		String strength = level == 3 ? "极强" : level == 2 ? "强" : level == 1 ? "良好" : "差";
		String speed = info.getLinkSpeed() + "Mbps";
		String security = new String();
		if (!WifiHelper.isEncrypted(scanResult.capabilities)) {
			security = "未加密";
		} else {
			// first capability entry, without its leading bracket
			String[] parts = scanResult.capabilities.split("]");
			if (parts != null) {
				security = parts[0].substring(1);
			}
		}
		String[] details = { strength, speed, security, Formatter.formatIpAddress(info.getIpAddress()) };
		dialogHelper.showConnStatusDialog(this, this, position, scanResult.SSID, details);
	}

	/**
	 * True only when a saved configuration is connected, the network state check passes,
	 * connection info exists and it points to that SSID. Each failed step is logged.
	 */
	boolean checkForWifiConnectState() {
		boolean isConnected = false;
		WifiConfiguration configuration = wifiControl.getConnectedConfiguration();
		Log.v("WiFiManager", "checkForWifiConnectState");
		if (configuration == null) {
			Log.v("WiFiManager", "cfg == null");
		} else {
			// strip the quotes around the configured SSID
			String ssid = configuration.SSID.substring(1, configuration.SSID.length() - 1);
			if (!wifiControl.checkNetWorkState()) {
				Log.v("WiFiManager", "mWifiControl.checkNetWorkState()==false");
			} else if (wifiControl.getConnectionInfo() == null) {
				Log.v("WiFiManager", "info == null");
			} else if (!wifiControl.isConnectedTo(ssid)) {
				Log.v("WiFiManager", "ssid " + ssid);
			} else {
				isConnected = true;
			}
		}
		return isConnected;
	}

	void stopScanning() {
		scanning = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_enable);
		// Cleared again by stopScanning.
		scanning = true;
		dialogHelper = new DialogHelper();
		wifiControl = new WifiHelper(this);
		// Wi-Fi is switched on if off; the scan below still checks again, because enabling may not
		// have finished yet.
		if (!wifiControl.isWifiEnabled()) {
			wifiControl.openWifi();
		}
		IntentFilter intentFilter = new IntentFilter();
		// Listens for network state changes; unregistered in onDestroy.
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(wifiStateReceiver, intentFilter);
		wifiListView = (MyListView) findViewById(R.id.wifi_listview);
		backButton = (LinearLayout) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText("Wi-Fi网络");
		backButton.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		// The same list object is handed to the adapter, so refreshList works on what the adapter
		// shows.
		scanResults = new ArrayList<ScanResult>();
		wifiAdapter = new WifiListAdapter(this, scanResults);
		wifiListView.bindAdapter(wifiAdapter);
		wifiListView.setRefreshListener(this);
		backButton.setOnClickListener(this);
		wifiListView.setOnItemClickListener(new WifiItemClickListener(this));
		wifiListView.setOnItemLongClickListener(new WifiItemLongClickListener(this));
		showLoading("搜索Wi-Fi热点...");
		if (wifiControl.isWifiEnabled()) {
			AppContext.executor.execute(scanThread);
		} else {
			Thread thread = new Thread(new ScanLoopRunnable(this));
			thread.start();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(wifiStateReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		if (!wifiControl.isWifiEnabled()) {
			this.setWifiEnabled(true);
		}
		super.onResume();
	}
	
}
