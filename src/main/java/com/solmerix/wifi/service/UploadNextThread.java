/*
 * Starts the FTP upload of the first queued task that is not a backup, using the service as
 * context. It returns without doing anything when the static uploadQueue is null or empty.
 */
package com.solmerix.wifi.service;

import android.util.Log;

import com.solmerix.wifi.model.UploadTask;
import com.solmerix.wifi.net.client.CommandManager;

import java.util.Iterator;

final class UploadNextThread extends Thread
{
	final UploadService uploadService;
	
	UploadNextThread(UploadService service)
	{
		this.uploadService = service;
	}
      
  public final void run()
  {
    if (UploadService.uploadQueue == null || UploadService.uploadQueue.size() == 0)
    {
      return;
    } 
    // first queued task that is not a backup
    UploadTask upload = null;
    Iterator<UploadTask> iterator = UploadService.uploadQueue.iterator();
    // The scan follows the queue's iteration order and skips backup tasks, so a queue holding only
    // backups starts nothing.
    while (iterator.hasNext()){
    	UploadTask candidate = iterator.next();
    	if (!candidate.isBackup()){
    		upload = candidate;
    		break;
    	}
    }
    if (upload != null){
    	CommandManager.getInstance().setContext(uploadService);
    	// The path and name sent below are logged at error level under the tag "qrr".
    	Log.e("qrr", "===========" + upload.getPath() + "," + upload.getName());
    	CommandManager.uploadFtpFile(upload.getPath(), upload.getName(), uploadService);
    }      
  }
}
