/*
 * Downloads an update file over HTTP on a worker thread, saves it under an app folder on external
 * storage, and reports to the owning UpdateService through its updateHandler. It shares state with
 * the service: it stores the target File in apkFile, checks downloadDone after each read so the
 * service can stop it, and advances progress. Handler message codes are 3 with a percent while
 * reading, 2 with the file when the download finishes without being stopped, and 4 with a failure
 * text when any exception is thrown; UpdateHandler acts on these codes.
 */
package com.solmerix.wifi.service;

import android.os.Environment;
import android.os.Message;

import com.solmerix.wifi.activity.constants.AppConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadThread
  extends Thread
{
	final UpdateService updateService;
	private final String downloadUrl;
	
	ApkDownloadThread(UpdateService service, String url)
	{
		this.updateService = service;
		this.downloadUrl = url;
	}
      
  public final void run()
  {
    try
    {
      HttpGet httpGet = new HttpGet(downloadUrl);
      HttpEntity entity = ((HttpClient) new DefaultHttpClient()).execute(httpGet).getEntity();
      long contentLength = entity.getContentLength();
      InputStream inputStream = entity.getContent();
      if (inputStream != null)
      {
        // The folder is created only when missing, and the result of mkdirs is not checked, so a
        // failure here shows up later as an IOException and message 4.
        File updateFile = new File(Environment.getExternalStorageDirectory(), "/"+AppConstants.appName+"/apk");
        if (!updateFile.exists() && !updateFile.isDirectory()) {
        	updateFile.mkdirs();
        }
        
        updateService.apkFile = new File(Environment.getExternalStorageDirectory(),"/"+AppConstants.appName+"/apk/" + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
        // A leftover file with the same name is deleted first, so each download starts from a
        // fresh empty file.
        if (updateService.apkFile.exists()) {
        	updateService.apkFile.delete(); 
        }
        updateService.apkFile.createNewFile();
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        try {
        FileOutputStream fileOutputStream = new FileOutputStream(updateService.apkFile);
        BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
        try {
        int readCount = 0;
        long totalRead = 0;
        byte[] byteArr = new byte[1024];
        // stop when the stream ends or the download was cancelled
        while (((readCount = bis.read(byteArr)) != -1) && (!updateService.downloadDone))
        {
          bos.write(byteArr, 0, readCount);
          totalRead += readCount;
          // The percent comes from the server-reported length, e.g. 524288 bytes read of 1048576
          // gives 50.
          int i = (int)((double) totalRead / contentLength * 100.0);
          // A message goes out only after a gain of at least 3 points, to keep handler traffic
          // low; with progress 10, a value of 12 sends nothing and 13 sends one.
          if (i - updateService.progress >= 3){
        	  updateService.progress = i;
        	  Message message = updateService.updateHandler.obtainMessage(3, Integer.valueOf(i));
        	  updateService.updateHandler.sendMessage(message);
          }
        }
        bos.flush();
        fileOutputStream.flush();
        } finally {
        bos.close();
        fileOutputStream.close();
        }
        } finally {
        inputStream.close();
        bis.close();
        }
      }
      // Reaching here without downloadDone means the stream ended normally, so the finished file
      // goes to the handler to be installed.
      if (!updateService.downloadDone)
      {
        Message message = updateService.updateHandler.obtainMessage(2, updateService.apkFile);
        updateService.updateHandler.sendMessage(message);
        return;
      }
      else
      {
    	  // A stopped download leaves a partial file, which is removed and not reported.
    	  updateService.apkFile.delete();
      }
    }
    catch (ClientProtocolException e)
    {
      // Every exception sends the same code 4 message, and the handler then only clears the
      // notification.
      Message message = updateService.updateHandler.obtainMessage(4, "下载更新文件失败");
      updateService.updateHandler.sendMessage(message);
       
      return;
    }
    catch (IOException e)
    {
      Message message = updateService.updateHandler.obtainMessage(4, "下载更新文件失败");
      updateService.updateHandler.sendMessage(message);
      return;
    }
    catch (Exception e)
    {
      Message message = updateService.updateHandler.obtainMessage(4, "下载更新文件失败");
      updateService.updateHandler.sendMessage(message);
    }
  }
}
