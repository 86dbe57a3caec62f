/*
 * Remote-control panel for the PC: lock, reboot, shutdown, sleep, screen capture and volume. Each
 * action stores a state in commandState (1 lock, 2 shutdown, 3 capture, 4 sleep, 5 reboot, 6
 * volume). Where needed it also puts a command and value in the shared remoteRequest, then hands
 * the one commandThread runnable to AppContext.executor. Reboot, shutdown and sleep first open a
 * confirm dialog and only run from onToggled. Replies reach onObjectResult, which turns successes
 * into messages for messageHandler; a capture reply becomes a signed thumbnail URL.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.CommandSender;
import com.solmerix.wifi.net.vo.RomoteCaptureRsp;
import com.solmerix.wifi.net.vo.RomoteLockScreenRsp;
import com.solmerix.wifi.net.vo.RomoteRebootRsp;
import com.solmerix.wifi.net.vo.RomoteShutdownRsp;
import com.solmerix.wifi.net.vo.RomoteStandbyRsp;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.AppUtils;

import java.net.URLEncoder;

public class PcControlActivity extends BaseActivity implements View.OnClickListener,
		ToggleListener, ObjectResultListener {

	private RelativeLayout rootLayout;
	private LinearLayout circleLayout, lockScreenLayout, rebootLayout,
			sleepLayout, captureLayout;

	SeekBar volumeSeekBar;
	private ImageView soundMinImage, soundMaxImage;
	private boolean muted = false;

	int commandState = 0;
	private DialogHelper confirmDialog = null;

	CommandSender remoteRequest = new CommandSender();
	/**
	 * Time of the last volume send, in ms since the epoch; the starting 0 lets the first send
	 * through at once.
	 */
	long lastCommandTime = 0;

	/**
	 * One Thread object reused as a Runnable for every command; each executor run uses whatever
	 * commandState and remoteRequest hold at that moment.
	 */
	Thread commandThread = new ControlThread(PcControlActivity.this);
	private Handler messageHandler = new ControlHandler(PcControlActivity.this);

	// Sends a volume value, at most once every 300 ms
	static void sendVolume(PcControlActivity activity, int volume) {
		// Throttle: with a last send at 1000 ms, a call at 1250 (250 is not > 300) is dropped, not
		// deferred, while a call at 1301 is sent and becomes the new lastCommandTime.
		if (System.currentTimeMillis() - activity.lastCommandTime > 300L) {
			System.out.println("发送" + volume);
			// Command "0" with a value sets the level, the same pair the max-volume button sends.
			activity.remoteRequest.setValue(String.valueOf(volume));
			activity.remoteRequest.setCommand(String.valueOf(0));
			activity.commandState = 6;
			AppContext.executor.execute(activity.commandThread);
			activity.lastCommandTime = System.currentTimeMillis();
		}
	}

	static void postMessageStatic(PcControlActivity activity, String msg) {
		// Errors reach messageHandler as what = -1, the same code used for success toasts.
		activity.postMessage(msg, -1);
	}

	private void postMessage(String msg, int code) {
		Message message = new Message();
		message.what = code;
		message.obj = msg;
		messageHandler.sendMessage(message);
	}

	/**
	 * Lets helper classes mark the next run as a state-6 (remoteRequest) command.
	 */
	static void markRemoteOperate(PcControlActivity activity) {
		activity.commandState = 6;
	}

	@Override
	public final void onObjectResult(int requestCode, Object obj) {
		RomoteLockScreenRsp lockScreenRsp;
		RomoteRebootRsp rebootRsp;
		
		switch (requestCode) {

		case 1020:
			lockScreenRsp = (RomoteLockScreenRsp) obj;
			// Only retcode 0 produces a message; any other code posts nothing from this method, in
			// every case below.
			if( lockScreenRsp.getRetcode() == 0 ){
				postMessage(getString(R.string.suoping_done), -1);
			}
			
			break;

		case 1023:
			RomoteCaptureRsp rsp = (RomoteCaptureRsp) obj;
			if (rsp.getRetcode() == 0) {
				StringBuilder sb = new StringBuilder();
				sb.append("http://")
						.append(tasks.get(taskIndex).getHost())
						.append(":")
						.append(tasks.get(taskIndex).getPort())
						.append("/")
						.append(URLEncoder.encode(rsp.getThumb()))
						.append("?d=");
				// Initialises the device id on demand, so deviceId is set up before it is appended
				// as d.
				if (AppContext.telephonyManager == null) {
					AppContext.initDeviceId(PcControlActivity.this);
				}
				String url = sb.append(AppContext.deviceId).append("&k=")
						.toString();
				// URLEncoder writes spaces as + and / as %2F; these two lines turn them back into
				// %20 and real slashes so the thumb stays a path.
				url = url.replace("+", "%20");
				url = url.replace("%2F", "/");
				url = url.replace("\\/", "/");
				url = url.replace("\\", "/");
				url = url.replace("//", "/");
				url = url.replace("http:/", "http://");

				// the "k" parameter is the md5 of the file path plus the key values
				String thumb = url.substring(url.indexOf("/", url.indexOf("//") + 2),
						url.lastIndexOf("?"));
				// The substring above starts its search two past the scheme's //, so it takes the
				// first / after host:port up to the last ?, e.g. /img/a%20b.jpg. That path is
				// signed together with the task's sign key and AppConstants.keyPrefix.
				StringBuilder tempSb = new StringBuilder();
				tempSb.append(thumb).append(tasks.get(taskIndex).getSignKey())
						.append(AppConstants.keyPrefix);
				String key = AppUtils.md5(tempSb.toString());
				url = url + key;

				// what = 6 carries the finished URL to messageHandler, apart from the -1 text
				// messages.
				postMessage(url, 6);
			}
			break;

		case 1024:
			rebootRsp = (RomoteRebootRsp) obj;
			if( rebootRsp.getRetcode() == 0 ){
				postMessage("电脑已重启", -1);
			}
			
			break;
		case 1025:
			RomoteShutdownRsp shutdownRsp = (RomoteShutdownRsp) obj;
			if( shutdownRsp.getRetcode() == 0 ){
				postMessage(getString(R.string.pc_shotdown_done), -1);
			}
			break;
		case 1022:
			RomoteStandbyRsp standbyRsp = (RomoteStandbyRsp) obj;
			if( standbyRsp.getRetcode() == 0 ){
				postMessage("电脑已休眠", -1);
			}
			break;
		}
	}

	@Override
	public final void onToggled(int toggleType, boolean on) {
		// Only a confirmed toggle acts. The three types are those the confirm dialogs in onClick
		// are opened with; reboot maps to state 5, not 3, which is capture.
		if (on == true) {
			if (toggleType == -2) {
				showLoading(getString(R.string.pc_shotdown_ing));
				commandState = 2;
				AppContext.executor.execute(commandThread);
			} else if (toggleType == -3) {
				showLoading(getString(R.string.pc_reboot_ing));
				commandState = 5;
				AppContext.executor.execute(commandThread);
			} else if (toggleType == 4) {
				showLoading("正在休眠");
				commandState = 4;
				AppContext.executor.execute(commandThread);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pc_control_linear1:// 锁屏
			showLoading(getString(R.string.suoping_ing));
			commandState = 1;
			AppContext.executor.execute(commandThread);
			StatManager.getInstance().reportStat(65, PcControlActivity.this);
			break;
		case R.id.pc_control_linear2:// 重启
			String config9[] = { getString(R.string.pc_reboot),
					getString(R.string.dialog_tips), getString(R.string.btn_ok),
					getString(R.string.btn_cancel) };
			confirmDialog.showPromptDialog(PcControlActivity.this,
					PcControlActivity.this, config9,
					-3, 0);
			StatManager.getInstance().reportStat(68, PcControlActivity.this);
			break;
		case R.id.circle_linear:// 关机
			String config8[] = { getString(R.string.pc_shotdown),
					getString(R.string.dialog_tips), getString(R.string.btn_ok),
					getString(R.string.btn_cancel) };
			confirmDialog.showPromptDialog(PcControlActivity.this,
					PcControlActivity.this, config8,
					-2, 0);
			StatManager.getInstance().reportStat(69, PcControlActivity.this);
			break;
		case R.id.pc_control_linear3:
			String config7[] = { getString(R.string.pc_sleep),
					getString(R.string.dialog_tips), getString(R.string.btn_ok),
					getString(R.string.btn_cancel) };
			confirmDialog.showPromptDialog(PcControlActivity.this,
					PcControlActivity.this, config7,
					4, 0);
			StatManager.getInstance().reportStat(66, PcControlActivity.this);

			break;
		case R.id.pc_control_linear4:// 截屏
			// Without a mounted SD card the capture is refused before any loading indicator or
			// command.
			if (!AppUtils.isSdCardMounted()) {
				Toast.makeText(PcControlActivity.this,
						getString(R.string.sdcarderror), Toast.LENGTH_LONG)
						.show();
				return;
			} else {
				showLoading(getString(R.string.capture_tips));
			}
			commandState = 3;
			AppContext.executor.execute(commandThread);
			StatManager.getInstance().reportStat(67, PcControlActivity.this);
			break;
		case R.id.sound_min_image:// 静音
			// muted only drives the icon; every tap sends the same command "1" with value "0", in
			// both directions.
			muted = !muted;
			if (muted) {
				soundMinImage.setBackgroundResource(R.drawable.sound_min1);
			} else {
				soundMinImage.setBackgroundResource(R.drawable.sound_min);
			}
			remoteRequest.setValue(String.valueOf(0));
			remoteRequest.setCommand(String
					.valueOf(1));
			commandState = 6;
			AppContext.executor.execute(commandThread);
			break;
		case R.id.sound_max_image:// 最大音量
			// Sends command "0" with value 100 directly instead of through sendVolume, so the 300
			// ms throttle does not apply here.
			volumeSeekBar.setProgress(100);
			remoteRequest.setValue(String.valueOf(100));
			remoteRequest.setCommand(String
					.valueOf(0));
			commandState = 6;
			AppContext.executor.execute(commandThread);
			break;
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver actionReceiver = new ProgressReceiver(
			PcControlActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_control_);

		// Takes both the control reply action and the mobile-send action, which
		// PcControlMusicActivity broadcasts from its volume buttons.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionControlRes);
		filter.addAction(AppConstants.actionControlMobileSend);

		registerReceiver(actionReceiver, filter);

		rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		circleLayout = (LinearLayout) findViewById(R.id.circle_linear);
		lockScreenLayout = (LinearLayout) findViewById(R.id.pc_control_linear1);
		rebootLayout = (LinearLayout) findViewById(R.id.pc_control_linear2);
		sleepLayout = (LinearLayout) findViewById(R.id.pc_control_linear3);
		captureLayout = (LinearLayout) findViewById(R.id.pc_control_linear4);
		// Must exist before the reboot, shutdown or sleep clicks, which open their prompts through
		// it.
		confirmDialog = new DialogHelper();
		volumeSeekBar = (SeekBar) findViewById(R.id.sbar);
		soundMinImage = (ImageView) findViewById(R.id.sound_min_image);
		soundMaxImage = (ImageView) findViewById(R.id.sound_max_image);

		circleLayout.setOnClickListener(PcControlActivity.this);
		lockScreenLayout.setOnClickListener(PcControlActivity.this);
		rebootLayout.setOnClickListener(PcControlActivity.this);
		sleepLayout.setOnClickListener(PcControlActivity.this);
		captureLayout.setOnClickListener(PcControlActivity.this);
		soundMinImage.setOnClickListener(PcControlActivity.this);
		soundMaxImage.setOnClickListener(PcControlActivity.this);
		volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(
				PcControlActivity.this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(actionReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
