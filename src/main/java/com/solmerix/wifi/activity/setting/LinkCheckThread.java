package com.solmerix.wifi.activity.setting;

import com.solmerix.wifi.net.client.CommandManager;

final class LinkCheckThread extends Thread{
	final MenuActivity activity;

	LinkCheckThread(MenuActivity activity) {
        this.activity = activity;
	}

	public final void run() {
        // This runs off the UI thread, so results reach the activity only through postMessage.
        // Code -2 hides the Wi-Fi manager layout and 4 shows it.
        MenuActivity.prepareItems();
        if ((!MenuActivity.items.isEmpty()) && (MenuActivity.items.get(MenuActivity.selectedIndex) != null)) {
            CommandManager.getInstance().setContext(activity);
            // A return of -1 means the connect failed. Any other value counts as connected.
            if (CommandManager.connect(MenuActivity.items.get(MenuActivity.selectedIndex).getIp(), MenuActivity.items.get(MenuActivity.selectedIndex).getPort()) == -1) {
                MenuActivity.postMessage(this.activity, "链接错误", -2);
            }
            else {
                MenuActivity.postMessage(this.activity, null, 4);
            }
        } else {
            MenuActivity.postMessage(this.activity, "链接错误", -2);
        }
	}
}
