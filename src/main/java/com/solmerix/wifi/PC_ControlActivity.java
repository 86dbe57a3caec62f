package com.solmerix.wifi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.base.BaseFragment;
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
 * PC远程功能，完成PC锁屏、关机、截屏功能
 */
public class PC_ControlActivity extends BaseFragment implements OnClickListener, ToggleListener, ObjectResultListener {
	private View rootView = null;
	private LinearLayout lockScreenLayout = null;
	private LinearLayout shutdownLayout = null;
	private LinearLayout captureLayout = null;
	private int lastIndex = 0;
	int taskType = 0;
	private DialogHelper dialogHelper = null;
	/**
	 * One thread object is reused for every command; it reads taskType to pick the command, so
	 * taskType must be set before each execute.
	 */
	private Thread taskThread = new ConnectCheckThread(this);
	private Handler handler = new ControlHandler(this);

	/**
	 * Sent immediately. Code -1 shows msg.obj as a toast; code 6 opens msg.obj as the capture URL.
	 */
	private void postMessage(String err, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = err;
		handler.sendMessage(msg);
	}

	void postError(String err) {
		postMessage(err, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pc_control, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		dialogHelper = new DialogHelper();
		lockScreenLayout = (LinearLayout) rootView.findViewById(R.id.lockscreen_linear);
		shutdownLayout = (LinearLayout) rootView.findViewById(R.id.shutdown_linear);
		captureLayout = (LinearLayout) rootView.findViewById(R.id.capture_linear);
		lockScreenLayout.setOnClickListener(this);
		shutdownLayout.setOnClickListener(this);
		captureLayout.setOnClickListener(this);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_linear:
			if (!AppUtils.isSdCardMounted()) {
				Toast.makeText(getActivity(), getString(R.string.sdcarderror), Toast.LENGTH_LONG).show();
				return;
			}
			showLoading(getString(R.string.capture_tips));
			// 3 is capture, 1 lock screen, 2 shutdown, as switched on in ConnectCheckThread.
			taskType = 3;
			AppContext.executor.execute(taskThread);
			StatManager.getInstance().reportStat(17, getActivity());
			break;
		case R.id.shutdown_linear:
			String message[] = { getActivity().getString(R.string.pc_shotdown), getActivity().getString(R.string.dialog_tips), getActivity().getString(R.string.btn_ok), getActivity().getString(R.string.btn_cancel) };
			// Shutdown is not sent here; dialog id -2 comes back through onToggled, which starts
			// it.
			dialogHelper.showPromptDialog(getActivity(), this, message, -2, 0);
			StatManager.getInstance().reportStat(18, getActivity());
			break;
		case R.id.lockscreen_linear:
			showLoading(getString(R.string.suoping_ing));
			taskType = 1;
			AppContext.executor.execute(taskThread);
			StatManager.getInstance().reportStat(16, getActivity());
			break;
		default:
			break;
		}
	}

	@Override
	public final void onObjectResult(int commandId, Object data) {
		// 1020 is lock screen, 1023 capture, 1025 shutdown. A non-zero retcode posts nothing, so
		// the loading view gets no message.
		switch (commandId) {
		case 1020:
			RomoteLockScreenRsp romoteLockScreenRsp = (RomoteLockScreenRsp) data;
			if (romoteLockScreenRsp.getRetcode() == 0) {
				postMessage(getString(R.string.suoping_done), -1);
			}
			break;
		case 1023:
			RomoteCaptureRsp romoteCaptureRsp = (RomoteCaptureRsp) data;
			if (romoteCaptureRsp.getRetcode() == 0) {
				StringBuilder b = new StringBuilder();
				b.append("http://").append(BaseActivity.tasks.get(BaseActivity.taskIndex).getIp()).append(":").append(BaseActivity.tasks.get(BaseActivity.taskIndex).getHttpPort()).append("/").append(URLEncoder.encode(romoteCaptureRsp.getThumb())).append("?d=");
				// The device id is initialised lazily, the first time it is needed.
				if (AppContext.telephonyManager == null) {
					AppContext.initDeviceId(getActivity());
				}
				b.append(AppContext.deviceId).append("&k=");
				String newUrl = b.toString().replace("+", "%20").replace("%2F", "/").replace("\\/", "/").replace("\\", "/").replace("//", "/").replace("http:/", "http://");
				// The path part, from the first "/" after the host and port up to "?".
				String url = newUrl.substring(newUrl.indexOf("/", newUrl.indexOf("//") + 2), newUrl.lastIndexOf("?"));
				// Signature is the md5 of path + task key + keyPrefix; it is appended after "k=".
				String key = AppUtils.md5(url + BaseActivity.tasks.get(BaseActivity.taskIndex).getKey() + AppConstants.keyPrefix);
				postMessage(newUrl + key, 6);
			}
			break;
		case 1025:
			RomoteShutdownRsp romoteShutdownRsp = (RomoteShutdownRsp) data;
			if (romoteShutdownRsp.getRetcode() == 0) {
				postMessage(getActivity().getString(R.string.pc_shotdown_done), -1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onToggled(int type, boolean isChanged) {
		// Only a confirmed shutdown dialog (id -2) starts the shutdown task.
		if (isChanged && type == -2) {
			showLoading(getActivity().getString(R.string.pc_shotdown_ing));
			taskType = 2;
			AppContext.executor.execute(taskThread);
		}

	}
}
