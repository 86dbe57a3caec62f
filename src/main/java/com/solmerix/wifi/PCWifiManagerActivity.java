package com.solmerix.wifi;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectListener;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.vo.WiFiInfo;
import com.solmerix.wifi.net.vo.WiFiManagerListRsp;
import com.solmerix.wifi.net.vo.WiFiManagerUpdataReq;
import com.solmerix.wifi.adapter.WifiManagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示本机WIFI连接设备列表
 */
public class PCWifiManagerActivity extends BaseActivity implements OnClickListener, OperationListener, ToggleListener, ObjectListener, ObjectResultListener {
	private TextView titleText;
	private LinearLayout backButton;
	private RelativeLayout downloadUploadLayout;

	private SpeedReceiver speedReceiver;
	ListView listView = null;
	WifiManagerAdapter adapter = null;
	/**
	 * Shared with the adapter and only changed in place (clear then addAll), so the adapter never
	 * needs a new list reference.
	 */
	List<WiFiInfo> wifiInfos = new ArrayList<WiFiInfo>();
	LinearLayout emptyLayout = null;
	private TextView tipText = null;
	/**
	 * Cancelled in onDestroy so nothing scheduled on it keeps running after the activity is gone.
	 */
	final Timer timer = new Timer();
	private DialogHelper dialogHelper;
	private WiFiInfo selectedInfo;
	TimerTask refreshTask;
	
	private Thread connectThread = new PCWifiStatusThread(this);
	
	private Handler messageHandler = new PCWifiMessageHandler(this);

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
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		unregisterReceiver(speedReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_wifi_manager);
		dialogHelper = new DialogHelper();
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText("当前WiFi已连接的设备");
		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		tipText = (TextView) findViewById(R.id.textview);
		tipText.setText(getString(R.string.zw_downlaod_task));
		listView = (ListView) this.findViewById(R.id.listview);
		emptyLayout = (LinearLayout) this.findViewById(R.id.linear);
		// 创建适配器
		adapter = new WifiManagerAdapter(this, wifiInfos, this);
		// 连接适配器
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PCWifiItemClickListener(this));
		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		showLoading("请稍等...");
		// The loading view stays up while the status thread runs on the shared executor; the list
		// and empty layouts start hidden.
		AppContext.executor.execute(connectThread);
		// 接收自定义广播，用来接收网络状态数据
		speedReceiver = new SpeedReceiver(this);
		IntentFilter intentFilter = new IntentFilter(AppConstants.actionNetworkSpeed);
		// Unregistered in onDestroy; register and unregister must stay paired or the receiver
		// leaks.
		registerReceiver(speedReceiver, intentFilter);
		refreshTask =  new PCWifiPollTask(this);
		backButton.setOnClickListener(this);
		// First handler message (what 1), delivered one second after creation.
		postMessage(null, 1);
	}

	/**
	 * Every message here is delayed by 1000 ms. Codes sent from this class: -2 carries an error
	 * text, 0 means the list was refreshed, 1 is the first message, 5 carries a success text.
	 */
	private void postMessage(String err, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = err;
		messageHandler.sendMessageDelayed(msg, 1000);
	}

	void postError(String err) {
		postMessage(err, -2);
	}

	@Override
	public final void onItemStarted(int position) {
	}

	@Override
	public final void onItemProgress(int position, int progress) {
	}

	@Override
	public final void onObjectResult(int code, Object data) {
		// 1040 carries a WiFiManagerListRsp; 1042 only posts a success text.
		switch (code) {
		case 1042:
			postMessage("操作成功", 5);
			break;
		case 1040:
			WiFiManagerListRsp wiFiManagerListRsp = (WiFiManagerListRsp) data;
			// The list is replaced only on retcode 0; on any other code the old entries stay, but
			// message 0 is still posted.
			if (wiFiManagerListRsp.getRetcode() == 0) {
				wifiInfos.clear();
				wifiInfos.addAll(wiFiManagerListRsp.getWifiInfos());
			}
			postMessage(null, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Types 5 and 6 are the dialog ids passed in onItemResult, so selectedInfo is already set.
	 * Type 5 sends 2 as the last argument and type 6 sends 1. The adapter is told about the new
	 * connection type only after confirmation.
	 */
	@Override
	public final void onToggled(int type, boolean isChanged) {
		if (type == 5) {
			if (isChanged) {
				CommandManager commandManager = CommandManager.getInstance();
				commandManager.setContext(this);
				commandManager.updateWifiManager(selectedInfo.getMacAddress(), 2, selectedInfo.getUpValue(), selectedInfo.getDownValue(), 2, this);
				selectedInfo.setConnType(1);
				adapter.updateConnType(selectedInfo);
			}
		} else if (type == 6) {
			if (isChanged) {
				CommandManager commandManager = CommandManager.getInstance();
				commandManager.setContext(this);
				commandManager.updateWifiManager(selectedInfo.getMacAddress(), 2, selectedInfo.getUpValue(), selectedInfo.getDownValue(), 1, this);
				selectedInfo.setConnType(0);
				adapter.updateConnType(selectedInfo);
			}
		}
	}

	@Override
	public final void onObject(Object object) {
		if (object != null) {
			WiFiManagerUpdataReq wiFiManagerUpdataReq = (WiFiManagerUpdataReq) object;
			CommandManager commandManager = CommandManager.getInstance();
			commandManager.setContext(this);
			commandManager.updateWifiManager(wiFiManagerUpdataReq.getMacAddress(), wiFiManagerUpdataReq.getUpdataValueType(), wiFiManagerUpdataReq.getUpValue(), wiFiManagerUpdataReq.getDownValue(), wiFiManagerUpdataReq.getIsBlacklist(), this);
		}

	}

	/**
	 * For type 4 the result is a WiFiInfo. For types 5 and 6 it is an Integer position into
	 * wifiInfos. That entry's connType is set in onToggled, once the prompt is confirmed.
	 */
	@Override
	public final void onItemResult(int type, Object result) {
		if (type == 4) {
			if (result != null) {
				WiFiInfo wifiAction = (WiFiInfo) result;
				System.out.println("###:" + wifiAction.getUpValue() + "$$$ :" + wifiAction.getDownValue());
				dialogHelper.showSpeedLimitDialog(this, this, wifiAction);
			}
		} else if (type == 5) {
			int position = (Integer) result;
			selectedInfo = null;
			selectedInfo = wifiInfos.get(position);
			String message[] = { "确认拉黑该设备么？", "提示", "确认", "取消" };
			dialogHelper.showPromptDialog(this, this, message, 5, 0);
		} else if (type == 6) {
			int position = (Integer) result;
			selectedInfo = null;
			selectedInfo = wifiInfos.get(position);
			String message[] = { "确认移除黑名单么？", "提示", "确认", "取消" };
			dialogHelper.showPromptDialog(this, this, message, 6, 0);
		}
	}
	
}
