/*
 * Keeps a static list of download items backed by a SQLiteBreakpointDownload database. onCreate
 * restores rows with isDownloadOrUpload = 1 whose local file is shorter than the recorded size.
 * onStart adds an item for a PC file sent with its device, creating the category folder and an
 * empty local file, and then starts a DownloadTaskThread for each of that device's items whose
 * connection state is not 1. onFileUpdate finds the item by local path: on -2 it saves the done
 * offset, and on -1 it deletes both the row and the item.
 */
package com.solmerix.wifi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.Device;
import com.solmerix.wifi.model.DownloadItem;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.download.DownloadConnection;
import com.solmerix.wifi.sqlite.SQLiteBreakpointDownload;
import com.solmerix.wifi.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadService_1 extends Service implements FileListener
{

	/**
	 * As a CopyOnWriteArrayList, its iterators walk a snapshot, so onFileUpdate can remove the
	 * matched item inside its loop without an exception.
	 */
	public static List<DownloadItem> activeTasks = 	new CopyOnWriteArrayList<DownloadItem>();

	/**
	 * Created on first use in onCreate or onStart.
	 */
	private SQLiteBreakpointDownload database = null; 
	/**
	 * Set by each onStart; startDownloads reads its id and is only called after onStart has
	 * checked it for null.
	 */
	Device device=null;
	
	private void startDownloads()
	{   
		// Items share the static list across service instances. A thread starts for every item of
		// the requested device whose connection state is not 1; the others wait for their device.
		for(Iterator<DownloadItem> iterator = DownloadService_1.activeTasks.iterator(); iterator.hasNext(); ) 
		{
			DownloadItem downloadItem=iterator.next();
			// The connection is created once and kept on the item, so later calls see the state it
			// reached.
			if(downloadItem.getConnection()==null)
				downloadItem.setConnection(new DownloadConnection());
			final DownloadConnection connection=downloadItem.getConnection();
			if(connection.state != 1 && device.getId().equals(downloadItem.getDeviceId()))
			{
				Thread thread=new DownloadTaskThread(this, downloadItem, connection);
				thread.start();
			}
				
		}
	}

	@Override
	public final void onFileUpdate(int status, long offset , String file) 
	{   
		for(Iterator<DownloadItem> iterator = DownloadService_1.activeTasks.iterator(); iterator.hasNext(); ) 
		{
			DownloadItem downloadItem=iterator.next();
			// Exact path equality, and the break below stops at the first item that matches.
			if(downloadItem.getLocalPath().equals(file))
			{
				switch(status) {
				case -2:  
					downloadItem.setDone(offset);	
					database.updateItem(downloadItem);
					break;		    
					case -1: 
						database.deleteItem(downloadItem.getId());
						DownloadService_1.activeTasks.remove(downloadItem);
						break;	 
					default:
						downloadItem.getTotalSize();
						break;
			}
				break;
			}
		}
	}

	@Override
	public void onFileStatus(int status) {
		
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		
			if(database==null)
				database = new SQLiteBreakpointDownload(this);
			List<DownloadItem> downloadItemList=database.queryItems(" and isDownloadOrUpload = 1 ");
				for(Iterator<DownloadItem> iterator = downloadItemList.iterator(); iterator.hasNext(); ) 
				{
					// Once the SD card is unmounted, no further rows are restored.
					if(!AppUtils.isSdCardMounted())
					 break;
					boolean isAdd=true;
					DownloadItem downloadItem=iterator.next();
					
					for(Iterator<DownloadItem> iterator1 = DownloadService_1.activeTasks.iterator(); iterator1.hasNext(); ) 
					{
						DownloadItem downloadItemTemp=iterator1.next();
						// Rows whose key is already in the list are skipped, so running onCreate
						// again adds no duplicates.
						if(downloadItemTemp.getKey().equals(downloadItem.getKey()))
						{
							isAdd=false;
							break;
						}
					}
					if(!isAdd)
					{
						continue;
					}
					 
						File dir = new File(AppConstants.storageRoot+"/"+AppConstants.appName+"/"+downloadItem.getDeviceId()+"/download");
					
					if(!dir.exists() && !dir.isDirectory()) { 
						dir.mkdirs();
					}
												
					File fileDownloaded=new File(downloadItem.getLocalPath());

					// Example: with a total size of 1000, a 400-byte file is queued again and a
					// 1000-byte file has its row deleted. A longer file is neither queued nor
					// deleted.
					if (fileDownloaded.exists()){
						if(fileDownloaded.length() < downloadItem.getTotalSize()){  
							DownloadService_1.activeTasks.add(downloadItem);
						}else if(fileDownloaded.length()==downloadItem.getTotalSize()){
							database.deleteItem(downloadItem.getId());
						}						 
					}else {
						try {
							// A missing local file is recreated empty and the item is still
							// queued.
							fileDownloaded.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
						DownloadService_1.activeTasks.add(downloadItem);	
					}					
				} 			
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}		

	/**
	 * Compares canonical paths, so "dir/../x" resolves outside dir and is rejected, and the
	 * trailing separator stops "/a/bc" from counting as inside "/a/b". An IOException counts as
	 * outside.
	 */
	private static boolean isInsideFolder(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	@Override
	public void onStart(final Intent intent, int startId) {
		{
			 // A null intent or an intent without extras is ignored.
			 Bundle bundle=intent==null?null:intent.getExtras();
			 if(bundle==null)
				return ;
			 device=(Device)bundle.getSerializable("devices");
			 FileItem2 fileItem2=(FileItem2)bundle.getSerializable("pcfile");
			if(device==null||fileItem2==null)
				return ;
			boolean isAdd=true;
			for(Iterator<DownloadItem> iterator1 = DownloadService_1.activeTasks.iterator(); iterator1.hasNext(); ) 
			{
				DownloadItem downloadItem1=iterator1.next();
				// The key is the PC dirPath and file name joined with "/"; a file already queued
				// is not added again, but startDownloads still runs.
				if((downloadItem1.getKey()).equals(fileItem2.getDirPath()+"/"+fileItem2.getFile().getName()))
				{
					isAdd=false;
					break;
				}
			}
			if(isAdd)
			{
			String disk=String.valueOf(AppConstants.storageRoot);
			String pathTemp=fileItem2.getFile().getName();
			String tempPath=disk+"/"+AppConstants.appName+"/"+device.getId()+"/download/";
			// The category comes from the name's extension, e.g. "a.mp3" gives Music; a name
			// without a "." gives Other.
			tempPath+=new MimeTypeResolver().getCategory(pathTemp)+ "";
			File dir = new File(tempPath);
			if(!dir.exists() || !dir.isDirectory()) 
			{ 
				dir.mkdirs(); 
		    	
			}					
			File downloadFile=new File(dir.getPath()+"/"+fileItem2.getFile().getName());
			// A file name that resolves outside the category folder, such as one containing "../",
			// is dropped before any file is created.
			if (!isInsideFolder(dir, downloadFile))
				return ;
			if (!downloadFile.exists()){
				try {
					downloadFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}			
			DownloadItem downloadItem=new DownloadItem();
			downloadItem.setDeviceId(device.getId());
			downloadItem.setFileName(fileItem2.getFile().getName());
			downloadItem.setKey(fileItem2.getDirPath()+"/"+fileItem2.getFile().getName());
			downloadItem.setLocalPath(dir.getPath()+"/"+fileItem2.getFile().getName());
			downloadItem.setTotalSize(fileItem2.getFile().getSize());
			// An existing local file's length becomes the starting offset: a 300-byte file gives
			// done = 300.
			downloadItem.setDone(downloadFile.length());
			downloadItem.setTaskType(1);
			if (database==null)
				database=new SQLiteBreakpointDownload(this);
			// The int that insertItem returns is kept as the item's row id.
			int flag=database.insertItem(downloadItem);
			downloadItem.setRowId(flag);
			DownloadService_1.activeTasks.add(downloadItem); 
			}
			startDownloads();
		}

	    
	}
	
	 
	 

}
