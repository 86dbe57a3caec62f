/*
 * Starts the task held in uploadService.currentUpload on a worker thread, doing nothing when it is
 * null. Backup tasks go to backupPhotoFile with a path made relative to the storage root; others
 * go to uploadFtpFile with path and name, the service serving as context and callback.
 */
package com.solmerix.wifi.service;

import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.net.client.CommandManager;

final class UploadCurrentThread extends Thread
{
	final UploadService uploadService;
	
	UploadCurrentThread(UploadService service)
	{ 
		this.uploadService = service;
	}
      
  public final void run()
  {
    if (uploadService.currentUpload != null){
    	CommandManager.getInstance().setContext(uploadService);
    	if (uploadService.currentUpload.isBackup()){
       	  //备份
    		CommandManager.backupPhotoFile(uploadService, AppUtils.relativeToStorageRoot(uploadService.currentUpload.getPath()));
    	}else{
    		CommandManager.uploadFtpFile(uploadService.currentUpload.getPath(), uploadService.currentUpload.getName(), uploadService);
    	}
    }     
  }
}
