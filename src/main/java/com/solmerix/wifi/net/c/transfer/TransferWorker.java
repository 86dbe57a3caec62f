package com.solmerix.wifi.net.c.transfer;

import com.solmerix.wifi.net.client.CommandManager;

/**
 * Answers the PC's command on its session (1100): "200" while the manager runs, "500" once it has
 * stopped, as FileTransferTask's reply state does.
 */
final class TransferWorker extends Thread {
	final TransferManager manager;

	TransferWorker(TransferManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		CommandManager.getInstance().replyFileTransfer(manager.sessionId, manager.running ? "200" : "500");
	}
}
