/*
 * Keeps the shared download queue of file and folder tasks, restores it per user from PrefStore
 * when created, and drives it by running two worker threads on AppContext.executor. onStart reads
 * commands from intent extras: bulk start, suspend or delete, stop flags, reload, start or stop by
 * list index, or a new serialized task to enqueue. Progress and completion come back through
 * onFileUpdate, which updates percentages, removes ended tasks, broadcasts their end, refreshes
 * the notification and reruns the queue thread. Running work is halted through the Downloader's
 * stopped and paused flags, and the list is saved under the user key's suffix after its last "-".
 */
package com.solmerix.wifi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.net.download.Downloader;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.NotificationHelper;
import com.solmerix.wifi.util.PrefStore;
import com.solmerix.wifi.vo.DownloadFolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadService extends Service implements FileListener {
	
	// 下载队列线程
	private Thread refreshThread = new DownloadQueueThread(DownloadService.this);
	// 开始指定任务的线程
	private Thread operationThread = new PendingDownloadThread(DownloadService.this);

	//要下载的任务列表 (read by the download threads while the screens change it)
	public static List<DownloadTask> downloadTasks = new CopyOnWriteArrayList<DownloadTask>();
	//要下载的文件夹列表
	public static List<DownloadFolder> downloadFolders = new ArrayList<DownloadFolder>();
	/**
	 * Set from the "download" extra of the latest onStart that carried one.
	 */
	private DownloadTask currentTask = null;	 
	/**
	 * onStart and clearAllTasks set its stopped and paused flags to halt the current transfer.
	 */
	public Downloader downloader = new Downloader();
	
	private void loadTasks() {
		if(AppContext.storage!=null){
			// The list is stored per user under the part of the key after the last "-": "abc-42"
			// gives "42", and a key with no "-" gives lastIndexOf -1, so substring(0) keeps the
			// whole key.
			final List<DownloadTask> commFiles = PrefStore.loadCommList(this, AppContext.storage.getUserKey().substring(AppContext.storage.getUserKey().lastIndexOf("-") + 1));
			if (commFiles != null) {
				for (DownloadTask df : commFiles) {
					// Only file tasks rejoin the queue; saved folder tasks are not added.
					if(!df.isFolder()){
						if (downloadTasks == null)
							downloadTasks = new CopyOnWriteArrayList<DownloadTask>();
						downloadTasks.add(df);
					}
				}
				
				// After a restore, every loaded entry in state 1 goes back to 2 and any other
				// state becomes 3, so no restored task is left in state 1.
				if (downloadTasks != null && downloadTasks.size() !=0) {
					for (DownloadTask df : commFiles) {
						if (df.getState() == 1)
							df.setState(2);
						else
							df.setState(3);
					}
				}
			}
			
			if (downloadTasks == null || downloadTasks.size() == 0) {
				downloadTasks = new CopyOnWriteArrayList<DownloadTask>();
			}
			// The queue thread runs after every load, even when the queue is empty, but never when
			// there is no storage.
			AppContext.executor.execute(refreshThread);
		}
	}
	/**
	 * 删除队列中所有的任务
	 */
	private void clearAllTasks() {	  
		// Halts the transfer before emptying the queue, saves the empty list for the current user,
		// then stops this service.
		if(downloader!= null)
		downloader.stopped = true;
		if (downloadTasks != null)
		downloadTasks.clear();
		if (AppContext.storage != null) {
		String dKey= AppContext.storage.getUserKey().substring(AppContext.storage.getUserKey().lastIndexOf("-") + 1);
		PrefStore.saveCommList(this,downloadTasks, dKey);
		}
		
		Intent intent = new Intent(this,DownloadService.class);
		stopService(intent);
	}
	
	/** Tells the screens that list PC files (ACTION_TRANSFER_STATE, "filepath") that task p left the queue. */
	private void taskEnded(DownloadTask p) {
		sendBroadcast(new Intent(AppConstants.ACTION_TRANSFER_STATE).putExtra("filepath", p.getDirectory() + "/" + p.getFileName()));
	}

	/**
	 * status picks the branch: -1 removes the matching file task, or counts one more file for a
	 * matching folder task; -2 removes a matching folder task at once; -3 does nothing; any other
	 * value is a byte offset for the matching task's progress.
	 */
	@Override
	public final void onFileUpdate(int status, long offset , String file) {
		// Key of the task this call touched; the list is saved at the end only when it equals the
		// current user's key suffix, so null (no match, or -3) skips the save.
		String dKey=null;
		switch(status) {
		default:  
			for (DownloadTask p : downloadTasks) {
				String key = p.getDirPath()+"/"+ p.getFileName();
				// A substring test on the reported path, so the first task whose dirPath/fileName
				// appears anywhere in it is updated, and the break stops the search there.
				if (file.contains(key)) {
					dKey=p.getTaskKey();
					p.updateProgress(offset);
					// 更新进度和百分比
					long total = p.getTotal();
					long done = p.getDone();
					String percent;
					// A zero total shows as "0" instead of being divided by.
					if (total == 0){	
						percent= "0";
					}else {
						 
						DecimalFormat decimalFormat =  new DecimalFormat("0.0");
						// With "0.0", 512 of 2048 gives "25.0", and 1 of 200 gives "0.5" because
						// the integer digit is always written.
						percent= decimalFormat.format(new Double(done).doubleValue()/new Double(total).doubleValue()*100);
						if (percent==null||percent.equals("")||percent.equals("null"))
						percent= "0";
					}
					p.setPercent(percent);
					p.setProgressText(AppUtils.percent(p.getTotal(), p.getDone()));
					break;
				} 
			}
		 
			 
			break;		    
		// Nothing changes, and since dKey stays null the list is not saved.
		case -3: 		
			break;
		case -2:
			
			for (DownloadTask p : downloadTasks) {
				// Here the folder's dirPath must contain the reported path, the reverse of the
				// other branches. Removing inside the loop works because the CopyOnWriteArrayList
				// iterator walks a snapshot.
				if (p.isFolder()&&p.getDirPath().contains(file)) {
					p.setFinishedCount(p.getFinishedCount()+1);
					dKey= p.getTaskKey();
					downloadTasks.remove(p);
					taskEnded(p);
					// An empty queue stops the service, but the rest of this call still runs,
					// including the notification update and the queue thread.
					if(downloadTasks.size()==0){
						Intent serviceIntent = new Intent(this,DownloadService.class);
						stopService(serviceIntent);
					}
					AppContext.getTaskCount();
					NotificationHelper notifiHelper=new NotificationHelper();
					notifiHelper.updateNotification(this,p.getDirPath());
					break;
				}
			}
			// The queue thread runs again after every -2 event, matched or not.
			AppContext.executor.execute(refreshThread);
		
			break;
	
		case -1:
			 
			 
			for (DownloadTask p : downloadTasks) {
				if (p.isFolder()){
					String key = p.getDirPath();
					if (file.contains(key)) {
						p.setFinishedCount(p.getFinishedCount()+1);
						dKey= p.getTaskKey();
						// Example: a folder task with total 3 stays queued after its first and
						// second -1 events and is removed on the third, when the count reaches 3.
						if (p.getFinishedCount()>=p.getTotal()){
							downloadTasks.remove(p);
							taskEnded(p);
							if(downloadTasks.size()==0){
								Intent serviceIntent = new Intent(this,DownloadService.class);
								stopService(serviceIntent);
							}
						}
						AppContext.getTaskCount();
						NotificationHelper notifiHelper=new NotificationHelper();
						notifiHelper.updateNotification(this,p.getDirPath());
						break;
					}					
				}else{
					// File tasks match on dirPath/fileName, and they leave the queue on their
					// first -1 event.
					String key = p.getDirPath()+"/"+ p.getFileName();					
					if (file.contains(key)) {
						dKey= p.getTaskKey();
						downloadTasks.remove(p);
						taskEnded(p);
						if(downloadTasks.size()==0){
							Intent serviceIntent = new Intent(this,DownloadService.class);
							stopService(serviceIntent);
						}
						AppContext.getTaskCount();
						NotificationHelper notifiHelper=new NotificationHelper();
						notifiHelper.updateNotification(this,key);
						break;

					}
				}
			}
			// As with -2, the queue thread runs again whether or not a task matched.
			AppContext.executor.execute(refreshThread);
			break;
		}
		// dKey may be the key of any task, but only a match with the current user's suffix saves
		// the whole list.
		if(AppContext.storage != null && AppContext.storage.getUserKey().substring(AppContext.storage.getUserKey().lastIndexOf("-") + 1).equals(dKey)){
		PrefStore.saveCommList(this,downloadTasks, dKey);
		}
	}
	@Override
	public final void onFileStatus(int status)
	{

	}

  @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
  
	@Override
	public void onCreate() {
	  	// The command manager gets this service as its context before the queue is loaded and the
	  	// queue thread starts.
	  	CommandManager.getInstance().setContext(this); 
        loadTasks();
		super.onCreate();
	}

	@Override
	public void onDestroy() {	
			// The loop only looks at the first task: the whole list is saved when that task's key
			// equals the user's suffix, and an empty queue or missing storage saves nothing.
			for(Iterator<DownloadTask> iterator = downloadTasks.iterator(); AppContext.storage != null && iterator.hasNext(); ) 
			{
				DownloadTask p = iterator.next();
				String dKey1= AppContext.storage.getUserKey().substring(AppContext.storage.getUserKey().lastIndexOf("-") + 1);
				if(dKey1.equals(p.getTaskKey())){
				PrefStore.saveCommList(this,downloadTasks, dKey1);
				}
				break;
				
			}
		super.onDestroy();
	}
	
	/**
	 * Extras are checked in a fixed order, and the first that applies wins: allTaskOperationID,
	 * stopDOWNLOADInt, isRefreshDownload, DownloadStop, DownloadItem, then a serialized "download"
	 * task. Reload and DownloadStop fall through to the later checks.
	 */
	@Override
	public void onStart(final Intent intent, int startId) {
	
		
	if (intent != null) {        
		Bundle bundle;
		int allTaskOperationID=intent.getIntExtra("allTaskOperationID",0);
		
		// Any positive value outside 1 to 3 matches no case but still returns here.
		if(allTaskOperationID>0)
		{
			//0:error
			//1:startAll 
			//2:suspendAll 
			//3:deleteAll 
			switch(allTaskOperationID)
			{
			case 1:
				if(downloadTasks != null&&downloadTasks.size()!=0)
				{
					// Folder tasks are skipped. Every file in state 3 goes back to 2, and the
					// queue thread runs only when no file is already in state 1.
					boolean isDownloadingInList=false;
		        	for (DownloadTask p : downloadTasks) 
		        	{
		        		if(!p.isFolder())
		        		{
			        		if (p.getState()==1)
			        		{
			        			isDownloadingInList=true;
			        		}
			        		
			        		if (p.getState() == 3) {
								p.setState(2);
							}
		        		}
		        	}
		        	if(!isDownloadingInList)
		        	{	
		        		
		        		AppContext.executor.execute(refreshThread);
		        	}
				}				
				break;
			case 2:
				
				if(downloader!=null)
		          downloader.stopped=true;
				// Every file task not in state 3 is set to 3, and the queue thread runs only when
				// all of them already were 3.
				if(downloadTasks != null&&downloadTasks.size()!=0)
				{
					boolean isSuspendInList=false;
					for (DownloadTask p : downloadTasks) 
					{
						if(!p.isFolder())
		        		{
							if(p.getState()!=3)
							{
								isSuspendInList=true;
								p.setState(3);
							}
		        		}
					}
					if(!isSuspendInList)
		        	{
		        		
		        		AppContext.executor.execute(refreshThread);
		        	}
				}
				
				
				break;
			case 3:
				clearAllTasks();
				break;
			}
			return;
		}
	int stopDOWNLOAD=intent.getIntExtra("stopDOWNLOADInt",0);
	// Value 1 halts the transfer; with a "stopDOWNLOAD" file name it also refreshes that
	// notification. Value 2 clears the whole queue.
	if(stopDOWNLOAD==1)
	{
		
		if(downloader!=null)
	     downloader.stopped=true;
		String currentDownloadingFile=intent.getStringExtra("stopDOWNLOAD");
		if(currentDownloadingFile!=null)
		{
		 NotificationHelper notifiHelper=new NotificationHelper();
		 notifiHelper.updateNotification(this,currentDownloadingFile);
		 // a named download was stopped because its task is deleted: the queue goes on
		 AppContext.executor.execute(refreshThread);
		}

		return;
	}
	if(stopDOWNLOAD==2)
	{
		clearAllTasks();

		return;
	}
	int isRefreshDownload=intent.getIntExtra("isRefreshDownload",-1);
	
	// Reloads the queue from storage, then carries on to the index and task checks below.
	if(isRefreshDownload==1)
	{
		downloadTasks.clear();
		loadTasks();
	}
	
    
	int startDownload=intent.getIntExtra("DownloadItem",-1);
	//停止按钮
	int stopDownload=intent.getIntExtra("DownloadStop",-1);
	if(stopDownload !=-1)
	{
		// An out-of-range index is ignored: with two tasks, index 2 does nothing. A valid index
		// halts the transfer, sets that task to 3 and reruns the queue thread.
		if(downloadTasks.size()>stopDownload)
		{
			downloader.stopped=true;
			downloader.paused=false;
			DownloadTask p=downloadTasks.get(stopDownload);
			p.setState(3);
			AppContext.executor.execute(refreshThread);
		}
	}
	//开始按钮
	if(startDownload !=-1)
	{
		if(downloadTasks.size()>startDownload)
		{
			// Every task in state 1, folder or file, is halted and set to 3 first, so only the
			// chosen index is left in state 1 when the pending-download thread runs.
			for (DownloadTask p : downloadTasks) 
        	{
        		if (p.getState()==1)
        		{
        			downloader.stopped=true;
    				downloader.paused=false;
    				p.setState(3);
        		}
        	}
			DownloadTask p=downloadTasks.get(startDownload);
			p.setState(1);
			AppContext.executor.execute(operationThread);
			AppContext.getTaskCount();
			// Returning here means a "download" task in the same intent is not enqueued.
			return;
		}
	}
	bundle=intent.getExtras();
	if(bundle != null)
	{
		currentTask = (DownloadTask)bundle.getSerializable("download");
		if(currentTask!=null)
		{
			boolean addOperator =true;
			for (DownloadTask p : downloadTasks) 
			{   
				// Duplicates are found by dirPath and fileName joined with a "/" separator; an
				// existing match is queued again (2) instead of added.
				if ((p.getDirPath()+"/"+p.getFileName()).equals(currentTask.getDirPath()+"/"+currentTask.getFileName()))
				{
					p.setState(2);
					addOperator=false;
				} 
			}
			// A new task enters as state 2 at the end of the queue; the notification is then
			// refreshed with no file name.
			if (addOperator) {
				currentTask.setState(2);
				downloadTasks.add(currentTask);
            }
			AppContext.getTaskCount();
			AppContext.executor.execute(refreshThread);
			NotificationHelper notifiHelper=new NotificationHelper();
			notifiHelper.updateNotification(this,null);
		}
	}
		
	}		
	}

	 
}
