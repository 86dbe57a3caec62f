package com.solmerix.wifi;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.net.client.CommandManager;

final class ConnectCheckThread extends Thread {
	final PC_ControlActivity activity;

	ConnectCheckThread(PC_ControlActivity pC_ControlActivity) {
		super();
		this.activity = pC_ControlActivity;
	}

	public final void run() {
		int retcode = 0;
		// taskIndex must be a valid index into tasks; otherwise only an error is posted.
		if (!BaseActivity.tasks.isEmpty() && BaseActivity.taskIndex >= 0 && BaseActivity.tasks.size() > BaseActivity.taskIndex) {
			if (BaseActivity.tasks.get(BaseActivity.taskIndex) == null) {
				activity.postError("链接错误");
			} else {
				CommandManager commandManager = CommandManager.getInstance();
				// A connect result of -1 posts an error, and the command below is not attempted.
				retcode = CommandManager.connect(BaseActivity.tasks.get(BaseActivity.taskIndex).getIp(), BaseActivity.tasks.get(BaseActivity.taskIndex).getPort());
				if (retcode == -1) {
					activity.postError("链接错误");
					return;
				}
				// 1 lock screen, 2 shutdown, 3 capture. Any other value sends nothing and retcode
				// keeps the connect result.
				switch (activity.taskType) {
				case 1:
					BaseActivity.tasks.get(BaseActivity.taskIndex).getIp();
					retcode = commandManager.lockScreen(activity);
					break;
				case 2:
					BaseActivity.tasks.get(BaseActivity.taskIndex).getIp();
					retcode = commandManager.shutdown(activity);
					break;
				case 3:
					BaseActivity.tasks.get(BaseActivity.taskIndex).getIp();
					retcode = commandManager.captureScreen(activity);
					break;
				default:
					break;
				}
				if (retcode == -1) {
					activity.postError("链接错误");
				}
			}
		} else {
			activity.postError("链接错误");
		}
	}
}
