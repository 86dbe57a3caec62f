/*
 * Sends remote commands to the connected computer: lock screen, shutdown and screenshot. Each
 * command sets pendingAction and hands the shared commandTask (ControlRequestThread) to the
 * executor. Shutdown first goes through a confirmation prompt that calls back into onToggled.
 * Replies arrive in onObjectResult as actions 1020, 1025 and 1023. Success tips are posted with
 * code -1. A screenshot becomes a signed image URL posted with code 2 to ControlMessageHandler.
 */
package com.solmerix.wifi.activity.file;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.vo.RomoteCaptureRsp;
import com.solmerix.wifi.net.vo.RomoteLockScreenRsp;
import com.solmerix.wifi.net.vo.RomoteShutdownRsp;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.AppUtils;

import java.net.URLEncoder;

/**
 * PC远程控制界面
 */
public class PcControlActivity extends BaseActivity implements
		View.OnClickListener, ToggleListener,ObjectResultListener 
		{
	private LinearLayout lockScreenLayout = null; // 锁屏布局
	private LinearLayout shutdownLayout = null; // 关闭电脑布局
	private LinearLayout captureLayout = null; // 获取截图布局

	static void postTip(PcControlActivity activity, String text) {
		activity.sendMessage(text, -1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_control);

		// 初始化视图与监听器
		lockScreenLayout = (LinearLayout) findViewById(R.id.lockscreen_linear);
		shutdownLayout = (LinearLayout) findViewById(R.id.shutdown_linear);
		captureLayout = (LinearLayout) findViewById(R.id.capture_linear);

		lockScreenLayout.setOnClickListener(this);
		shutdownLayout.setOnClickListener(this);
		captureLayout.setOnClickListener(this);
	}

	// 确认关机后发送关机请求
	@Override
	public final void onToggled(int index, boolean isToggled) {
		// Any confirmed index starts the shutdown. The index is not checked here.
		if (isToggled) {
			showLoading(getString(R.string.pc_shotdown_ing));
			pendingAction = 2;// 执行任务
			AppContext.executor.execute(commandTask);
		}
	}
	/**
	 * Every command path sets this just before handing commandTask to the executor: 1 lock, 2
	 * shutdown, 3 capture.
	 */
	int pendingAction = 0;
	private Thread commandTask = new ControlRequestThread(this);

	// 回调
	@Override
	public final void onObjectResult(int what, Object result) {
		switch (what) {
		case 1020: // 锁屏
			RomoteLockScreenRsp rsp = (RomoteLockScreenRsp) result;
			if (rsp.getRetcode() == 0) { // 锁屏成功
				sendMessage("锁屏完成",-1);
			}
			break;
		case 1025: // 关机
			RomoteShutdownRsp shutdownRsp = (RomoteShutdownRsp) result;
			if (shutdownRsp.getRetcode() == 0) { // 关机成功
				sendMessage(getString(R.string.pc_shotdown_done),-1);
			}
			break;
		case 1023: // 截图
			RomoteCaptureRsp captureRsp = (RomoteCaptureRsp) result;
			if (captureRsp.getRetcode() == 0) { // 截图成功
				String tmpDomain = "http://" + tasks.get(taskIndex).getHost() + ":"
						+ tasks.get(taskIndex).getPort() + "/";
				String strThumb = URLEncoder.encode(captureRsp.getThumb());

				String urlPhoto = tmpDomain + strThumb + "?d="; // 图片的url
				// The device id is initialised before it is read whenever telephonyManager has not
				// been set up yet.
				if (null == AppContext.telephonyManager) {
					AppContext.initDeviceId(this);
				}
				urlPhoto = urlPhoto + AppContext.deviceId;
				urlPhoto = urlPhoto + "&k=";
				urlPhoto = urlPhoto.replace("+", "%20").replace("%2F", "/")
						.replace("\\/", "/").replace("\\", "/")
						.replace("//", "/").replace("http:/", "http://");
				// 端口之后到参数之前的路径部分，用于计算校验值
				String substring_photo = urlPhoto.substring(urlPhoto
						.indexOf("/", urlPhoto.indexOf("//") + 2), urlPhoto.lastIndexOf("?"));
				// The MD5 of the path, the task key and keyPrefix is appended after "k=".
				urlPhoto += AppUtils.md5(substring_photo + tasks.get(taskIndex).getKey() + AppConstants.keyPrefix);
				sendMessage(urlPhoto,2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		StatManager stat = new StatManager();
		switch (v.getId()) {
		case R.id.capture_linear:
			showLoading(getString(R.string.dialog_tips));
			pendingAction = 3;
			AppContext.executor.execute(commandTask);
			stat.reportStat(4, this);
			break;
		case R.id.lockscreen_linear:
			showLoading("正在锁屏...");
			pendingAction = 1;
			AppContext.executor.execute(commandTask);
			stat.reportStat(2, this);
			break;
		case R.id.shutdown_linear:
			String[] strings = { getString(R.string.pc_shotdown),
					getString(R.string.dialog_tips),
					getString(R.string.btn_ok),
					getString(R.string.btn_cancel) };
			// Shutdown does not run here. This activity is passed as the prompt's listener, and
			// the shutdown goes ahead from onToggled.
			new DialogHelper().showPromptDialog(this, this, strings, 0,
					1);
			stat.reportStat(3, this);
			break;
		default:
			break;
		}
	}
	
	private Handler messageHandler = new ControlMessageHandler(this);
	
	private void sendMessage(String result,int what) {
		Message msg = new Message();
		msg.obj = result;
		msg.what = what;
		messageHandler.sendMessage(msg);
	}
}
