/*
 * Handles the broadcast that one file transfer has ended, and moves the shared transfer queue on
 * to its next file.
 */
package com.solmerix.wifi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmerix.wifi.model.FileTransferItem;

final class TransferFinishReceiver extends BroadcastReceiver {
	TransferFinishReceiver(FileTransferService service) {
		super();
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(FileTransferService.uploadFileAction)) {
			String path = intent.getStringExtra("filepath");
			if (path != null && !path.equals("")) {
				System.out.println((new StringBuilder("结束一个文件传输一次：")).append(path).toString());
				// index counts the items before the match, so a path matching the third queued
				// item gives 2 and drops that item; a path not in the queue changes nothing and
				// leaves the service busy.
				int index = 0;
				boolean exist = false;
				
				for (FileTransferItem fileTransferItem : FileTransferService.fileQueue) {
					if (path.equals(fileTransferItem.getFilePath())) {
						exist = true;
						break;
					}
					index++;
				}
				if (exist) {
					service.idle = true;
					FileTransferService.fileQueue.remove(index);
					service.startNextTransfer();
					return;
				}
			}
		}
	}

	final private FileTransferService service;
}
