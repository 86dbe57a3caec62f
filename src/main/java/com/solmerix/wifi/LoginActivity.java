/*
 * Lists devices on the local network and walks the user through connecting to one. Scans start in
 * onResume or on refresh: bindCallback clears the inherited tasks list and creates RequestSender
 * and ConnectionCallback with this activity. onComplete reports an empty result. Tapping a device
 * runs onToggled, which records taskIndex and runs authThread. Auth replies arrive in
 * onObjectResult and passwords in onStringResult; both pass their UI reactions to messageHandler
 * through sendMessage. The activity also starts the FTP service, tracks Wi-Fi state in its header,
 * and exits the app on a second back press.
 */
package com.solmerix.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.activity.ActivityStack;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.CompleteListener;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.StringResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.activity.setting.MenuActivity;
import com.solmerix.wifi.adapter.DeviceListAdapter;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.Device;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.ftp.ServiceHelper;
import com.solmerix.wifi.net.lan.ConnectionCallback;
import com.solmerix.wifi.net.lan.RequestSender;
import com.solmerix.wifi.net.vo.DeviceAuthRsp;
import com.solmerix.wifi.net.vo.PopupAuthRsp;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.service.FTPServerService;
import com.solmerix.wifi.service.FileTransferService;
import com.solmerix.wifi.service.UploadService;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.WifiHelper;

import java.io.File;

import org.swiftp.Defaults;
import org.swiftp.Globals;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		CompleteListener, ToggleListener, ObjectResultListener,
		StringResultListener {
	private RelativeLayout topLayout = null;
	private LinearLayout switchLayout = null;
	private android.view.View divider = null;
	private ImageView wifiSwitch = null, downloadImage = null;
	/** 显示列表提醒的图片和 提醒下载数量显示框 **/
	private TextView downloadCount = null;
	/** 左上角的返回按钮 **/
	private LinearLayout backLayout = null;
	/** 底部的传输列表按钮 **/
	private RelativeLayout downloadUploadLayout = null;
	private final int unusedCount = 0;
	/** 当前选择的设备位置 **/
	int selectedIndex = 0;
	ListView devicesListView = null;
	DeviceListAdapter deviceAdapter = null;
	private TextView wifiNameView = null, startWifiView = null;
	private ImageView refreshButton = null;
	/** 引导许可密码的主框架，和输入密码后的显示信息框 **/
	DialogHelper menuHelper = null;
	/** 作为判断若登录界面不显示则不弹出对话框 **/
	private boolean resumed = false;
	/**
	 * One Thread object is reused for every connect attempt. Executors call its run() and never
	 * start(), so running it again on later taps works.
	 */
	Thread authThread = new ConnectThread(this);
	private Handler messageHandler = new LoginHandler(this);
	int pendingIndex = 0;
	private WifiHelper wifiHelper;
	/**
	 * Registered in onCreate; removed either on the exit path in onKeyDown or in onDestroy.
	 */
	private BroadcastReceiver wifiReceiver = new LoginStateReceiver(this);
	/**
	 * Starts at 0, so the first back press always counts as more than 2 s after the previous one.
	 */
	private long lastBackPress = 0L;

	/**
	 * The type becomes msg.what, so the handler chooses the UI reaction. Codes used in this class
	 * are -3, -1, 2, 3, 4 and 5.
	 */
	void sendMessage(String message, int type) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = message;
		messageHandler.sendMessage(msg);
	}

	/**
	 * The device list and the Wi-Fi switch panel are mutually exclusive: the list shows only when
	 * tasks has at least one entry.
	 */
	final void updateListVisibility() {
		if (tasks != null && tasks.size() > 0) {
			devicesListView.setVisibility(View.VISIBLE);
			switchLayout.setVisibility(View.GONE);
		} else {
			devicesListView.setVisibility(View.GONE);
			switchLayout.setVisibility(View.VISIBLE);
		}
	}

	private void unregisterWifiReceiver() {
		// unregisterReceiver throws if the receiver is not registered. Swallowing that lets both
		// the exit path and onDestroy call this method.
		try {
			this.unregisterReceiver(wifiReceiver);
		} catch (IllegalArgumentException e) {
		}
	}

	/** 异步回调数据请求结果时使用 **/
	@Override
	public final void onObjectResult(int what, Object object) {
		// 1000 carries a DeviceAuthRsp and 1039 a PopupAuthRsp; any other code is ignored.
		switch (what) {
		case 1000:
			DeviceAuthRsp deviceAuthRsp = (DeviceAuthRsp) object;
			// Retcode 1 means the server sent a nonce to answer. A missing or empty nonce stops
			// here. With a stored ticket, auth is retried with ticket, nonce and password; without
			// one, message 3 is sent.
			if (deviceAuthRsp.getRetcode() == 1) {
				/** 服务端需要验证预发挑战码 **/
				if (deviceAuthRsp.getRspNonce() == null
						|| deviceAuthRsp.getRspNonce().equals("")) {
					break;
				}
				tasks.get(taskIndex).setNonce(deviceAuthRsp.getRspNonce());
				if (tasks.get(taskIndex).getHttpTicket() != null
						&& !tasks.get(taskIndex).getHttpTicket().equals("")) {
					CommandManager commandManager = CommandManager.getInstance();
					tasks.get(taskIndex).getHost();
					commandManager.deviceAuthWithInfo(
							tasks.get(taskIndex).getHttpTicket(),
							tasks.get(taskIndex).getNonce(),
							tasks.get(taskIndex).getPassword(), this, this);
				} else {
					sendMessage("", 3);
				}
			} else if (deviceAuthRsp.getRetcode() == 0) {
				/** 跳入系统 **/
				prefs.getBoolean(
						tasks.get(taskIndex)
								.getDeviceKey()
								.substring(
										tasks.get(taskIndex).getDeviceKey()
												.lastIndexOf("-")), false);
				// The ticket is stored under the part of the device key after its last '-', for
				// example "pc-ab12" gives "ab12". commit() writes synchronously.
				prefsEditor.putString(
						tasks.get(taskIndex)
								.getDeviceKey()
								.substring(
										tasks.get(taskIndex)
												.getDeviceKey()
												.lastIndexOf("-") + 1),
						deviceAuthRsp.getHttpTicket());
				prefsEditor.commit();
				/** 更新设备列表连接成功标记，断开其它连接标记 **/
				for (Device device : tasks) {
					// The device whose host equals CommandManager.serverHost becomes
					// AppContext.storage, takes the new ticket and restarts pending downloads.
					// Every other device is marked inactive.
					if (device.getHost().equals(CommandManager.serverHost)) {
						AppContext.storage = device;
						device.setConnected(true);
						device.setActive(true);
						device.setHttpTicket(deviceAuthRsp.getHttpTicket());

						/** 断点续传 **/
						Intent intent = new Intent(this, DownloadService.class);
						intent.putExtra("isRefreshDownload", 1);
						startService(intent);
					} else {
						device.setActive(false);
					}
				}
				sendMessage("", 5);
			} else if (deviceAuthRsp.getRetcode() == 8) {
				sendMessage("认证异常", -1);
				StatManager.getInstance().reportStat(5, this);
			} else {
				sendMessage("密码错误", -1);
				// 1000 密钥失败，则清空密码，重新输入！
				tasks.get(taskIndex).setPassword(null);
				tasks.get(taskIndex).setNonce(null);
				sendMessage("", 2);
				StatManager.getInstance().reportStat(11, this);
			}
			break;
		case 1039:
			PopupAuthRsp popupAuthRsp = (PopupAuthRsp) object;
			// Retcode 0 runs the same device update as the 1000 branch, then sends -3 before 5.
			// Retcode 2 sends -3 and a failure message; other codes change nothing.
			if (popupAuthRsp.getRetcode() == 0) {
				/** 更新设备列表连接成功标记，断开其它连接标记 **/
				for (Device device : tasks) {
					if (device.getHost().equals(CommandManager.serverHost)) {
						AppContext.storage = device;
						device.setConnected(true);
						device.setActive(true);
						device.setHttpTicket(popupAuthRsp.getHttpTicket());

						/** 断点续传 **/
						Intent intent = new Intent(this, DownloadService.class);
						intent.putExtra("isRefreshDownload", 1);
						startService(intent);
					} else {
						device.setActive(false);
					}
				}
				sendMessage(null, -3);
				sendMessage("", 5);
			} else {
				if (popupAuthRsp.getRetcode() == 2) {
					sendMessage(null, -3);
					sendMessage("连接失败", -1);
				}
			}
			break;
		}
	}

	/** 异步回调字符串类型 **/
	@Override
	public final void onStringResult(int type, String text) {
		// Only type 0 with exactly six characters is kept. For example, "123456" is stored on the
		// current device and message 4 follows; "12345" is ignored.
		if (type == 0) {
			if (text != null && text.length() == 6) {
				if (tasks != null && tasks.size() > (taskIndex)) {
					tasks.get(taskIndex).setPassword(text);
					sendMessage("", 4);
				} else {
					return;
				}
			}
		}
	}

	/** 设备侦听监听实现 position 点击的设备位置 active 是否被操作 **/
	@Override
	public final void onToggled(int position, boolean isCheck) {
		// Unchecking a device, or the -4 position, does not start a connection.
		if (!isCheck || position == -4) {
			return;
		}
		taskIndex = position;
		/** 连接当前设备 **/
		selectedIndex = position;
		StatManager.getInstance().reportStat(13, this);
		// "AUTH1" shows only a loading view; any other auth type shows a dialog asking for approval
		// on the computer. authThread runs in both cases.
		if ("AUTH1".equals(tasks.get(taskIndex).getAuthType())) {
			showLoading("连接设备中...");
		} else {
			String string[]={"正在获取超级小伙伴权限...","提示","请查看电脑并允许你为超级小伙伴"};
			menuHelper.showTextDialog(this,string);
		}
		// authThread runs after either the loading view or the approval dialog is on screen.
		AppContext.executor.execute(authThread);
	}

	/** 绑定事件监听 **/
	@Override
	public final void bindCallback(CompleteListener listener) {
		/** 数据缓存全局 tasks 列表 **/
		clearTasks();
		// Each scan builds new sender and callback objects with this activity as both arguments;
		// neither instance is kept here.
		new RequestSender(this, this);
		new ConnectionCallback(this, this);
	}

	public final void startMainActivity() {
		Intent intent = new Intent(this, Main_Activity.class);
		this.startActivity(intent);
	}

	/** 广播完成事件 ONCOMPLETE **/
	@Override
	public final synchronized void onComplete() {
		// Called when discovery ends. With no device found, an error telling the user to open the
		// app on other devices goes out as type -1.
		if (tasks == null || tasks.size() == 0) {
			sendMessage("局域网内未发现设备,请确保其它设备的" + AppConstants.appName + "是否打开",
					-1);
		}
	}

	public final synchronized void refreshDevices() {
		try {
			// Type 0 (no address) clears the list and returns before updateListVisibility. Type 1
			// (LAN) starts discovery. Any other type just clears the list.
			if (AppUtils.getNetworkType(this) == 0) {
				/** 获取IP地址为空 **/
				clearTasks();
				System.out.println("=== d");
				this.devicesListView.requestLayout();
				this.deviceAdapter.notifyDataSetChanged();
				updateWifiState();
				return;
			} else if (AppUtils.getNetworkType(this) == 1) {
				/** lan网络 **/
				// 异步回调
				showLoading("局域网查找设备信息...");
				bindCallback(this);
			} else {
				/** 外部网络 **/
				clearTasks();
			}
			this.devicesListView.requestLayout();
			this.deviceAdapter.notifyDataSetChanged();
			updateWifiState();
			/** 根据判断当前是否有设备，设定列表界面 **/
			updateListVisibility();
		} catch (IllegalStateException e) {
		}
	}

	public final void updateWifiState() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		String currentWifiName = null;
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null) {
			currentWifiName = "";
		} else {
			String ssid = wifiInfo.getSSID();
			// Removes the quotes Android puts around SSIDs, so "\"Home\"" becomes "Home".
			currentWifiName = (ssid == null || ssid.equals("")) ? "" : ssid
					.replace("\"", "");
		}
		if (AppUtils.getNetworkType(this) == 1) {
			// On LAN with no usable name, the header says whether Wi-Fi is off or merely not
			// connected, and the button offers to turn it on.
			if (currentWifiName == null || "".equals(currentWifiName.trim())) {
				if (wifiHelper.isWifiEnabled()) {
					wifiNameView.setText("Wi-Fi 未连接");
				} else {
					wifiNameView.setText("Wi-Fi 未开启");
				}
				startWifiView.setText("开启");
				return;
			}

			currentWifiName = currentWifiName.trim();
			// Names longer than 16 characters are cut to 16 plus "...". A 20-character name shows
			// its first 16 characters and then "...".
			String showString = currentWifiName.length() > 16 ? currentWifiName
					.substring(0, 16) + "..." : currentWifiName;
			wifiNameView.setText("已连接到" + showString);
			startWifiView.setText("切换");
		} else {
			if (wifiHelper.isWifiEnabled()) {
				wifiNameView.setText("Wi-Fi 未连接");
			} else {
				wifiNameView.setText("Wi-Fi 未开启");
			}
			startWifiView.setText("开启");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Both Wi-Fi controls log stats 6 and 7 and then open WiFiManager.
		case R.id.start_wifi:
		case R.id.wifi_switch:
			/** 启动wifi **/
			StatManager.getInstance().reportStat(6, this);
			StatManager.getInstance().reportStat(7,
					this);
			intent = new Intent(this, WiFiManager.class);
			startActivity(intent);
			break;
		case R.id.refresh:
			StatManager.getInstance().reportStat(8, this);
			refreshDevices();
			break;
		case R.id.download_upload_relative:
			intent = new Intent(this, MenuActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		menuHelper = new DialogHelper();
		wifiHelper = new WifiHelper(this);
		resumed = true;

		/** 状态广播接收 **/
		IntentFilter intentFilter = new IntentFilter();
		// One receiver handles app broadcasts for HTTP net count and device info, as well as the
		// system Wi-Fi state change.
		intentFilter.addAction(AppConstants.actionHttpNetCount);
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		intentFilter.addAction(AppConstants.actionDevicesInfo);
		registerReceiver(wifiReceiver, intentFilter);

		// 判断是否有SD卡存在
		if (AppUtils.isSdCardMounted()) {
			try {
				new ServiceHelper();
				Globals.setContext(this);
				File chrootDir = new File(Defaults.chrootDir);
				// FTP runs only when the chroot directory exists. It is started if it is stopped
				// and external storage is mounted.
				if (chrootDir.isDirectory()) {
					Intent serverService = new Intent(this,
							FTPServerService.class);
					Globals.setChrootDir(chrootDir);
					if (!FTPServerService.isServiceRunning()) {
						if (android.os.Environment.MEDIA_MOUNTED
								.equals(android.os.Environment
										.getExternalStorageState())) {
							startService(serverService);// 启动FTP服务
						}
					}
				}
			} catch (Exception ex) {
			}
		}

		StatManager.getInstance().reportStat(1, this);

		/** 初始化左上按钮，作为返回按钮 **/
		backLayout = (LinearLayout) findViewById(R.id.back);
		/** 作为显示可下载可上传或上传数目 **/
		downloadCount = (TextView) findViewById(R.id.download_count_textview);
		downloadImage = (ImageView) findViewById(R.id.download_image);
		wifiNameView = (TextView) findViewById(R.id.wifi_name);
		startWifiView = (TextView) findViewById(R.id.start_wifi);
		startWifiView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		switchLayout = (LinearLayout) findViewById(R.id.switch_layout);
		wifiSwitch = (ImageView) findViewById(R.id.wifi_switch);
		wifiSwitch.setOnClickListener(this);
		devicesListView = (ListView) findViewById(R.id.devices_listview);
		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setOnClickListener(this);
		refreshButton = (ImageView) findViewById(R.id.refresh);
		// The adapter holds the inherited tasks list itself, so notifyDataSetChanged after
		// clearTasks or discovery shows the current contents.
		deviceAdapter = new DeviceListAdapter(this, tasks);
		devicesListView.setAdapter(deviceAdapter);
		refreshButton.setOnClickListener(this);
		startWifiView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		devicesListView
				.setOnItemClickListener(new DeviceItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterWifiReceiver();
		// Tearing down disconnects the command channel, resets ServiceHelper, and closes every
		// activity via ActivityStack.
		new CommandManager();
		CommandManager.disconnect();
		new ServiceHelper();
		ServiceHelper.init(this);
		ActivityStack.exitApp();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press more than 2000 ms after the last recorded one only shows a toast and records
			// the time. For example, presses at 0 and 1500 ms exit, while a press at 2500 ms shows
			// the toast again.
			if (System.currentTimeMillis() - lastBackPress > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();

				lastBackPress = System.currentTimeMillis();
			} else {

				// Downloads get the stopDOWNLOADInt signal before the services are stopped.
				Intent downloadIntent = new Intent(this, DownloadService.class);
				// The download service is told to stop its downloads before the transfer services
				// are stopped below.
				downloadIntent.putExtra("stopDOWNLOADInt", 1);
				startService(downloadIntent);

				new CommandManager();
				CommandManager.disconnect();
				new ServiceHelper();
				ServiceHelper.init(this);
				stopService(new Intent(this, FileTransferService.class));
				stopService(new Intent(this, DownloadService.class));
				stopService(new Intent(this, UploadService.class));
				AppContext.storage = null;
				if (tasks != null) {
					tasks.clear();
				}

				unregisterWifiReceiver();

				ActivityStack.exitApp();
			}
		}
		// Back is always consumed, so the system never finishes the activity on its own; other
		// keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		try {
			// Every return to this screen resets PCDiskManagerActivity's static mode to 0.
			PCDiskManagerActivity.addOrDownloadMode = 0;
		} catch (IllegalStateException e) {
		}
		// On LAN, each resume rescans, which clears and refills the device list.
		if (AppUtils.getNetworkType(this) == 1) {
			showLoading("局域网查找设备信息...");
			bindCallback(this);
		}
		updateWifiState();
		super.onResume();
	}
}
