/*
 * Handles broadcasts with upload-progress and photo-backup results, updating or removing the
 * matching task in the static UploadService.uploadQueue. Upload results find their task by joining
 * path, "/" and name and comparing it with the response's source path; backup results compare the
 * task name with the response's path name. Only a finished or failed upload starts the next one,
 * by running uploadService.uploadThread on AppContext.executor. After any broadcast with extras
 * that is not cut short by an early return, it calls AppContext.getTaskCount and sends
 * actionHttpNetCount with no extras.
 */
package com.solmerix.wifi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.UploadTask;
import com.solmerix.wifi.net.vo.BackupPhonePhotoRsp;
import com.solmerix.wifi.net.vo.UploadFtpFileRsp;

final class UploadResultReceiver extends BroadcastReceiver
{
	final UploadService uploadService;
	
	UploadResultReceiver(UploadService service)
	{
		this.uploadService = service;
	}
      
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    Bundle bundle = intent.getExtras();
    // Intents without extras are ignored entirely, including the final count broadcast.
    if (bundle != null)
    {
    	UploadFtpFileRsp uploadFtpFileRsp = (UploadFtpFileRsp)bundle.getSerializable("uploadFtpFileRsp");
    	BackupPhonePhotoRsp backupPhonePhotoRsp = (BackupPhonePhotoRsp)bundle.getSerializable("backupPhonePhotoRsp");
    	
	    if (action.equals(AppConstants.actionUploadPercent))
	    {
	      if (uploadFtpFileRsp == null){
	    	  // Returning here also skips the count broadcast at the end.
	    	  return;
	      }
	      // Code 9 removes the task but does not start another upload.
	      if (uploadFtpFileRsp.getRetcode() == 9){
	    	  Toast.makeText(uploadService.getApplicationContext(), "不能跨网段上传文件", Toast.LENGTH_LONG).show();
	    	  for (UploadTask obj : UploadService.uploadQueue){
	    		  // For example, path "/sdcard/DCIM" and name "a.jpg" match a response source path
	    		  // of "/sdcard/DCIM/a.jpg".
	    		  String path = obj.getPath() + "/" + obj.getName();
	    		  if (path.equals(uploadFtpFileRsp.getSrcePathName())){
	    			  UploadService.uploadQueue.remove(obj);
	    			  // Breaking right after remove keeps the for-each from advancing over the
	    			  // queue it just changed; every loop in this method follows that rule.
	    			  break;
	    		  }
	    	  }
	      }else if (uploadFtpFileRsp.getRetcode() == 0){
	          for (UploadTask obj : UploadService.uploadQueue){
	    		  String path = obj.getPath() + "/" + obj.getName();
	    		  if (path.equals(uploadFtpFileRsp.getSrcePathName())){
	    			  obj.setPercent(uploadFtpFileRsp.getPercent());
	    			  obj.setUploadJobId(uploadFtpFileRsp.getUploadJobId());
	    			  // Any percent below 100 only updates the task; at exactly 100 it is removed
	    			  // and the next upload is launched.
	    			  if (uploadFtpFileRsp.getPercent() == 100){//上传完成
	    				  UploadService.uploadQueue.remove(obj);
	    				  //上传成功，上传队列执行下一个任务
	    				  AppContext.executor.execute(uploadService.uploadThread); 
	    			  }
	    			  break;
	    		  }
	    	  } 
	      }else{
	    	  // Codes 2 and 4 show a toast and other codes stay silent, but in every case the task
	    	  // is removed and the next upload started.
	    	  switch (uploadFtpFileRsp.getRetcode()){
		    	  case 2://文件上传失败
					Toast.makeText(uploadService.getApplicationContext(), "文件上传失败：" + uploadFtpFileRsp.getSrcePathName(), Toast.LENGTH_LONG).show();
					break;
				  case 4://上传的路径不对
					Toast.makeText(uploadService.getApplicationContext(), "上传的文件路径错误", Toast.LENGTH_LONG).show();
					break;
		      }
	    	  
	    	  for (UploadTask obj : UploadService.uploadQueue){
	    		  String path = obj.getPath() + "/" + obj.getName();
	    		  if (path.equals(uploadFtpFileRsp.getSrcePathName())){
	    			  UploadService.uploadQueue.remove(obj);
	    			  //上传队列执行下一个任务
	    			  AppContext.executor.execute(uploadService.uploadThread); 
	    			  break;
	    		  }
	    	  }
	      }
	    }else if (action.equals(AppConstants.actionBackupPhonePhotoRsp)){
	    	// Only backupType 0 is handled; other types return early and send no count broadcast.
	    	if (backupPhonePhotoRsp == null || backupPhonePhotoRsp.getBackupType() !=0){
	    	  return;
	        }
		    if (backupPhonePhotoRsp.getRetcode() == 9){
		    	Toast.makeText(uploadService.getApplicationContext(), "不能跨网段上传文件夹", Toast.LENGTH_LONG).show();
		    	for (UploadTask obj : UploadService.uploadQueue){
		    		if (obj.getName().equals(backupPhonePhotoRsp.getPathName())){
		    			UploadService.uploadQueue.remove(obj);
		    			break;
		    		}
		    	} 
		    }else if (backupPhonePhotoRsp.getRetcode() == 0 || backupPhonePhotoRsp.getRetcode() == 7){
		    	for (UploadTask obj : UploadService.uploadQueue){
		    		if (obj.getName().equals(backupPhonePhotoRsp.getPathName())){
		    			obj.setUploadJobId(backupPhonePhotoRsp.getUploadJobId());
		    			// A download count of -1 removes the task; any other value is stored on
		    			// it. Neither path starts another upload.
		    			if (backupPhonePhotoRsp.getDownloadCount() == -1){
		    				UploadService.uploadQueue.remove(obj);
		    			}else{
		    				obj.setDownloadCount(backupPhonePhotoRsp.getDownloadCount());
		    			}
		    			break;
		    		}
		    	}
		    }else{
		    	// Code 2 leaves the task queued without a message; codes 3, 4, 5, 6 and 8 show a
		    	// toast and remove it; any unlisted code does nothing.
		    	boolean remove = false;
			    switch (backupPhonePhotoRsp.getRetcode()){
			        case 2:
					    break;
					case 3:
						remove = true;
						Toast.makeText(uploadService.getApplicationContext(), "身份过期", Toast.LENGTH_LONG).show();
						break;
					case 4:
						remove = true;
						Toast.makeText(uploadService.getApplicationContext(), "路径不存在或路径错误", Toast.LENGTH_LONG).show();
						break;
					case 5:
						remove = true;
						Toast.makeText(uploadService.getApplicationContext(), "权限不足", Toast.LENGTH_LONG).show();
						break;
					case 6:
						remove = true;
						Toast.makeText(uploadService.getApplicationContext(), "不支持此功能", Toast.LENGTH_LONG).show();
						break;
					case 8:
						remove = true;
						Toast.makeText(uploadService.getApplicationContext(), "参数错误", Toast.LENGTH_LONG).show();
						break;
			    }
			    
			    if (remove){
			    	for (UploadTask obj : UploadService.uploadQueue){
			    		if (obj.getName().equals(backupPhonePhotoRsp.getPathName())){
			    			UploadService.uploadQueue.remove(obj);
			    			break;
			    		}
			    	}
			    }
		    }
	    }
    
	    // Its return value is not used here.
	    AppContext.getTaskCount();
	    android.content.Intent broadcastIntent = new android.content.Intent();
	    broadcastIntent.setAction(AppConstants.actionHttpNetCount);
	    uploadService.sendBroadcast(broadcastIntent);
    }
    
  }
}
