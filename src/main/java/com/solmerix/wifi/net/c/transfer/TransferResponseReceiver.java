package com.solmerix.wifi.net.c.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.vo.FileTransferMsgReq;

/**
 * Takes a command the PC starts on the relayed channel (100, broadcast as actionFileTransferPctom)
 * and hands it to the manager's worker, which answers it.
 */
final class TransferResponseReceiver extends BroadcastReceiver {
	final TransferManager manager;

	TransferResponseReceiver(TransferManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		FileTransferMsgReq request = (FileTransferMsgReq) intent.getSerializableExtra("fileTransferMsgReq");
		if (AppConstants.actionFileTransferPctom.equals(intent.getAction()) && request != null) {
			manager.request = request;
			manager.sessionId = request.getFtpSessionId();
			AppContext.executor.execute(manager.worker);
		}
	}
}
