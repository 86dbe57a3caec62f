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
     * lj_error, but the backup is still tried and -1 reports qjpc_error.
     */
    @Override
    public final void run() {
        // check pc instance.
        if (MyPcActivity.pcInfos.get(MyPcActivity.pcIndex) == null) {
        	MyPcActivity.showMessage(this.activity,this.activity.getString(R.string.lj_error));
        } else {
        	CommandManager manager = CommandManager.getInstance();
        	manager.setContext(this.activity);
        	// connect now.
    		if (CommandManager.connect(
    				MyPcActivity.pcInfos.get(MyPcActivity.pcIndex).getHost(),
    				MyPcActivity.pcInfos.get(MyPcActivity.pcIndex).getPort()) == -1) {
    			MyPcActivity.showMessage(this.activity,this.activity.getString(R.string.lj_error));
    		}
    		if (CommandManager.backupCameraPhotos(this.activity) == -1) {
    			MyPcActivity.showMessage(this.activity, this.activity.getString(R.string.qjpc_error));
    		}
        }
    }
}
