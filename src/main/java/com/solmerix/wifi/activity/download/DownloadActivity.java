/*
 * Screen listing the download tasks held in DownloadService.downloadTasks, with start-all,
 * stop-all and delete-all buttons. Buttons and rows act by starting DownloadService with an intent
 * extra that names the operation. Deletion prompts are opened with this activity as their
 * listener, and onToggled reads the id: -10 means delete all, and any other index deletes one
 * task, its local file and its saved entry. The adapter shows tasks2, a copy of the service list
 * taken in onCreate. postMessage delivers messages to DownloadHandler one second later.
 */
package com.solmerix.wifi.activity.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.adapter.DownloadListAdapter;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.PrefStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity implements View.OnClickListener,
		OperationListener, ToggleListener {
	private LinearLayout startLayout;
	private LinearLayout stopLayout;
	private LinearLayout deleteLayout;
	private ImageView startImage, stopImage, deleteImage;
	private TextView startText, stopText, deleteText;
	DownloadListAdapter adapter = null;
	/**
	 * Filled once in onCreate from the service list; the adapter is built on this copy.
	 */
	List<DownloadTask> tasks2 = new ArrayList<DownloadTask>();
	LinearLayout listLayout = null;
	private boolean startToggled = false;
	private boolean stopToggled = false;
	private boolean deleteToggled = false;
	private LinearLayout bottomLayout;
	private ListView listView = null;
	private Handler uiHandler = new DownloadHandler(this);

	
	
	/**
	 * Every message is delayed by 1000 ms. For example, the what 1 message posted at the end of
	 * onCreate arrives one second after creation.
	 */
	void postMessage(final String message, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = message;
		uiHandler.sendMessageDelayed(msg, 1000);
	}

	/**
	 * Flags 1, 2 and 3 flip their matching toggled flag and pass the same number as
	 * allTaskOperationID. Any other flag starts the service with no extra.
	 */
	private void runTaskOperation(int flag) {
		Intent intent = new Intent(DownloadActivity.this, DownloadService.class);
		switch (flag) {
		case 1:
			startToggled = !startToggled;
			intent.putExtra("allTaskOperationID", 1);
			break;
		case 2:
			stopToggled = !stopToggled;
			intent.putExtra("allTaskOperationID", 2);
			break;
		case 3:
			deleteToggled = !deleteToggled;
			intent.putExtra("allTaskOperationID", 3);
			break;
		}
		startService(intent);
	}

	@Override
	public final void onItemStarted(int position) {
		// Only positions below the service list's size act; others are ignored.
		if(tasks2 != null && DownloadService.downloadTasks != null && DownloadService.downloadTasks.size() > position )  {
	           // A task with status 1 is sent DownloadStop with its position, and any other status
	           // gets DownloadItem. For example, position 2 with status 1 sends DownloadStop=2.
	           if(DownloadService.downloadTasks.get(position).getStatus() == 1)  {
					Intent downloadStop = new Intent(DownloadActivity.this,DownloadService.class);
		 			downloadStop.putExtra("DownloadStop", position);
		 			startService(downloadStop);
	           } else  {
					Intent downloadItem = new Intent(DownloadActivity.this,DownloadService.class);
		 			downloadItem.putExtra("DownloadItem", position);
		 			startService(downloadItem);
	           }
       	}
	}

	@Override
	public final void onItemProgress(int position, int option) {
		// The four strings are in the same order as the delete-all array in onClick: message,
		// title, confirm label, cancel label.
		String[] texts = new String[] {getString(R.string.download_give_up),getString(R.string.dialog_tips), 
							getString(R.string.btn_ok),getString(R.string.btn_cancel) };
		// The row position is passed as the dialog id, the value onToggled checks as its index;
		// -10 is kept for delete all.
		new DialogHelper().showPromptDialog(this, this, texts, position, 0);
	}

	@Override
	public final void onItemResult(int position, Object data) {
	}

	@Override
	public final void onToggled(int index, boolean checked) {
		// Id -10 with a confirmed answer deletes every task through DownloadService. Id -10
		// unchecked reaches the else branch but does nothing there, because checked is false.
		if (index == -10&&checked) {
			runTaskOperation(3);
		} else {
			// Any exception ends the single-task deletion early and is dropped, so the steps after
			// it are not done.
			try{
				// Deleting one task runs in this order: stop its download if it is the running one,
				// delete the local file, drop the task, then persist the list.
				if(checked && tasks2 != null && DownloadService.downloadTasks != null && DownloadService.downloadTasks.size() > index )  {
			       	DownloadTask task = DownloadService.downloadTasks.get(index);
			       	// A task in state 1 is stopped first. The extra gives the service its
			       	// downloaded value and its file name joined by a slash.
			       	if (task.getState() == 1) {
		       		Intent stopDownload = new Intent(DownloadActivity.this,
		       		DownloadService.class);
		 			stopDownload.putExtra("stopDOWNLOADInt", 1);
		 			stopDownload.putExtra("stopDOWNLOAD", task.getDownloaded()+"/"+
		 			task.getFileName());
		 			startService(stopDownload);
			       	}
		 			
		 			File downloadFile = null;
		 			// The path is storageRoot/appName/folderName/fileName, and non-folder tasks add
		 			// hiddenDirName.
		 			if(task.isFolder())  {
		 				downloadFile = new File(AppConstants.storageRoot +"/"+
		 				AppConstants.appName+"/"+task.getFolderName()+"/"+task.getFileName());
		 			} else  {
		 				downloadFile = new File(AppConstants.storageRoot +"/"+
		 				AppConstants.appName+"/"+task.getFolderName()+"/"+task.getFileName()+AppConstants.hiddenDirName);
		 			}
		 			// Only an existing file is deleted. A missing one does not stop the removal
		 			// and save below.
		 			if(downloadFile.exists())  {
		 				downloadFile.delete();
		 			}
		 			// Removes by object rather than by index.
		 			DownloadService.downloadTasks.remove(task);
		 			// The list is saved under the part of the storage id after its last '-'. For
		 			// example, 'disk-7' gives '7', since lastIndexOf returns 4 and the substring
		 			// starts at 5. An id with no '-' gives -1 plus 1, so the whole id is used.
		 			if(AppContext.storage!=null){

		 				PrefStore.saveCommList(DownloadActivity.this,DownloadService.downloadTasks,AppContext.storage.getStorageId().substring(AppContext.storage.getStorageId().lastIndexOf("-")+1));
		 			}else{
		 				PrefStore.saveCommList(DownloadActivity.this, DownloadService.downloadTasks, "");
		 			}
				}
		 		} catch (Exception io)  {
		 	}
			
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_start:
			// Start all and stop all act immediately with no prompt, and report stat codes 101 and
			// 102.
			runTaskOperation(1);
			// 统计开始所有下载
			StatManager.getInstance().reportStat(
					101, getApplicationContext());
			break;
		case R.id.linear_stop:
			runTaskOperation(2);
			//统计全部停止下载
			StatManager.getInstance().reportStat(
					102, getApplicationContext());
			break;
		case R.id.linear_delete:
			// Delete all asks first, and only when the service list has tasks. The prompt uses -10
			// as its id so onToggled can tell it apart from a row.
			if (DownloadService.downloadTasks != null&& DownloadService.downloadTasks.size() != 0) {
				StatManager.getInstance().reportStat(
						103, getApplicationContext());
                String[] ss=new String[] {
                		"确定取消所有下载任务?",  // 0
                		"提示",     // 1
                		"确定",//2
                		"取消"         // 3
                };
                new DialogHelper().showPromptDialog(this, this, ss,-10, 0);
			} else {
				// With no tasks, a what -1 message with the notice text goes to the handler, one
				// second later like every postMessage.
				postMessage("暂时没有下载文件的记录，无需取消", -1);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_file);
		startLayout = (LinearLayout) this.findViewById(R.id.linear_start);
		stopLayout = (LinearLayout) this.findViewById(R.id.linear_stop);
		deleteLayout = (LinearLayout) this.findViewById(R.id.linear_delete);
		startImage = (ImageView) this.findViewById(R.id.imageview_start);
		stopImage = (ImageView) this.findViewById(R.id.imageview_stop);
		deleteImage = (ImageView) this.findViewById(R.id.imageview_delete);
		startText = (TextView) this.findViewById(R.id.textview_start);
		stopText = (TextView) this.findViewById(R.id.textview_stop);
		deleteText = (TextView) this.findViewById(R.id.textview_delete);
		bottomLayout = (LinearLayout) findViewById(R.id.linear_b);
		// Starts DownloadService with no extras before the list is read.
		Intent intent = new Intent(DownloadActivity.this, DownloadService.class);
		startService(intent);
		TextView title = (TextView) findViewById(R.id.textview);
		title.setText(this.getString(R.string.zw_sc_downlaod_task));
		listView = (ListView) findViewById(R.id.listview);
		listLayout = (LinearLayout) findViewById(R.id.linear);
		if (tasks2 != null) {
			// tasks2 is refilled from the service list on each creation, and an empty service list
			// hides the bottom buttons.
			tasks2.clear();
			tasks2.addAll(DownloadService.downloadTasks);
			if (DownloadService.downloadTasks != null && DownloadService.downloadTasks.size() == 0) {
				bottomLayout.setVisibility(View.GONE);
			}
			adapter = new DownloadListAdapter(this, tasks2, this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new DownloadItemClickListener(this));
		}
		startLayout.setOnClickListener(this);
		stopLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		 // Queues what 1 with no object for DownloadHandler, delivered one second later.
		 postMessage(null,1);
	}
}
