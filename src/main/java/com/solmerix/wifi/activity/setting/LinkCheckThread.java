package com.solmerix.wifi.activity.setting;

import com.solmerix.wifi.net.client.CommandManager;

final class LinkCheckThread extends Thread{
	final MenuActivity activity;

	LinkCheckThread(MenuActivity activity) {
        this.activity = activity;
	}

	public final void run() {
        // This runs off the UI thread, so results reach the activity only through sendDelayedMessage.
        // Code -2 hides the Wi-Fi manager layout and 4 shows it.
        MenuActivity.resetIfInvalid();
        if ((!MenuActivity.tasks.isEmpty()) && (MenuActivity.tasks.get(MenuActivity.taskIndex) != null)) {
            CommandManager.getInstance().setContext(activity);
            // A return of -1 means the connect failed. Any other value counts as connected.
            if (CommandManager.connect(MenuActivity.tasks.get(MenuActivity.taskIndex).getIp(), MenuActivity.tasks.get(MenuActivity.taskIndex).getPort()) == -1) {
                MenuActivity.sendDelayedMessage(this.activity, "链接错误", -2);
            }
            else {
                MenuActivity.sendDelayedMessage(this.activity, null, 4);
            }
        } else {
            MenuActivity.sendDelayedMessage(this.activity, "链接错误", -2);
        }
	}
}
