package com.solmerix.wifi.service;

import com.solmerix.wifi.activity.constants.AppConstants;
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
    		String path = uploadService.currentUpload.getPath();
    		if (path.startsWith(AppConstants.storageRoot))
    			path = path.substring(AppConstants.storageRoot.length());
    		CommandManager.backupPhotoFile(uploadService, path);
    	}else{
    		CommandManager.uploadFtpFile(uploadService.currentUpload.getPath(), uploadService.currentUpload.getName(), uploadService);
    	}
    }     
  }
}
