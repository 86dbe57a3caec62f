package com.solmerix.wifi.activity.file;

import com.solmerix.wifi.R;
import com.solmerix.wifi.net.client.CommandManager;

final class MyPcLoadThread extends Thread {

    final MyPcActivity activity;

    MyPcLoadThread(MyPcActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Connects to the selected host, then asks it to back up camera photos. A failed connect shows
     * lj_error and stops there; a backup result of -1 reports qjpc_error.
     */
    @Override
    public final void run() {
        // check pc instance.
        if (MyPcActivity.tasks.get(MyPcActivity.taskIndex) == null) {
        	MyPcActivity.postTip(this.activity,this.activity.getString(R.string.lj_error));
        } else {
        	CommandManager manager = CommandManager.getInstance();
        	manager.setContext(this.activity);
        	// connect now.
    		if (CommandManager.connect(
    				MyPcActivity.tasks.get(MyPcActivity.taskIndex).getHost(),
    				MyPcActivity.tasks.get(MyPcActivity.taskIndex).getPort()) == -1) {
    			MyPcActivity.postTip(this.activity,this.activity.getString(R.string.lj_error));
    			return;
    		}
    		if (CommandManager.backupCameraPhotos(this.activity) == -1) {
    			MyPcActivity.postTip(this.activity, this.activity.getString(R.string.qjpc_error));
    		}
        }
    }
}
