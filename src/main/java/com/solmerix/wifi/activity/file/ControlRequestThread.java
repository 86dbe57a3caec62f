/*
 * Background worker for PcControlActivity that connects to the selected PC and then sends the
 * command chosen by the activity's pendingAction: 1 lock screen, 2 shut down, 3 capture the
 * screen. A missing task entry, a -1 from connect or a -1 from the command each post a tip through
 * postTip.
 */
package com.solmerix.wifi.activity.file;

import android.content.Context;

import com.solmerix.wifi.net.client.CommandManager;

final class ControlRequestThread extends Thread {
	
	final PcControlActivity activity;
	
	ControlRequestThread(PcControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int result = -1;
		if (PcControlActivity.tasks.get(PcControlActivity.taskIndex) == null) {
			PcControlActivity.postTip(activity, "链接错误，请退出重试");
		} else {
			CommandManager commandManager = CommandManager.getInstance();
			commandManager.setContext((Context) activity);
			if ((result = CommandManager.connect(PcControlActivity.tasks.get(PcControlActivity.taskIndex).getHost(),
					PcControlActivity.tasks.get(PcControlActivity.taskIndex).getPort())) == -1) {
				PcControlActivity.postTip(activity, "链接错误，请退出重试");
				return;
			}
			// A pendingAction outside 1 to 3 runs no command; result then keeps connect's value,
			// which is not -1, so no failure tip is posted.
			switch (activity.pendingAction) {
			case 1:
				PcControlActivity.tasks.get(PcControlActivity.taskIndex).getHost();
				result = commandManager.lockScreen(activity);
				break;
			case 2:
				PcControlActivity.tasks.get(PcControlActivity.taskIndex).getHost();
				result = commandManager.shutdown(activity);
				break;
			case 3:
				PcControlActivity.tasks.get(PcControlActivity.taskIndex).getHost();
				result = commandManager.captureScreen(activity);
				break;
			default: break;
			}
			if (result == -1) {
				PcControlActivity.postTip(activity, "向电脑请求失败");
			}
		}

	}

}
