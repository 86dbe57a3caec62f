/*
 * Runs one transfer of the queue head, tagged with a sequence number kept on the service.
 */
package com.solmerix.wifi.service;

import com.solmerix.wifi.net.c.transfer.FileTransferTask;

final class TransferProgressThread extends Thread {
	

	public final void run() {
		service.sequence = service.sequence + 1;
		// The counter wraps: 99990 becomes 99991, passes the bound and is reset to 0, so tags run
		// 1 to 99990 and then 0.
		if (service.sequence > 99990) {
			service.sequence = 0;
		}
		if (FileTransferService.fileQueue != null && FileTransferService.fileQueue.size() != 0) {
		
			FileTransferTask transfertask = new FileTransferTask(service, FileTransferService.fileQueue.get(0), service.sequence);
			(FileTransferService.fileQueue.get(0)).transfer(transfertask);
		}
	}

	 TransferProgressThread(FileTransferService service) {
		this.service = service;
	}
	
	
	final private FileTransferService service;
}
