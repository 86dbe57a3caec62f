/*
 * Upload task screen that mirrors FileTransferService.fileQueue into a list and lets the user
 * cancel transfers. onCreate starts UploadService, fills taskList from the queue and posts a
 * delayed message 1. UploadHandler answers that message by refreshing the list and posting message
 * 1 again, so the list refreshes about once a second. Cancel prompts from DialogHelper answer in
 * onToggled: id -10 means all tasks, and any other id is a queue position.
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
import com.solmerix.wifi.adapter.UploadListAdapter;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.model.FileTransferItem;
import com.solmerix.wifi.model.UploadTask;
import com.solmerix.wifi.net.vo.CancelJobRsp;
import com.solmerix.wifi.service.FileTransferService;
import com.solmerix.wifi.service.UploadService;
import com.solmerix.wifi.stat.StatManager;

import java.util.ArrayList;
import java.util.List;

public class UploadActivity extends BaseActivity implements View.OnClickListener,
		OperationListener, ToggleListener, ObjectResultListener {
	private LinearLayout startLayout;
	private LinearLayout stopLayout;
	private LinearLayout deleteLayout;

	private ImageView startIcon;
	private ImageView stopIcon;
	private ImageView deleteIcon;
	private TextView startText;
	private TextView stopText;
	private TextView deleteText;
	LinearLayout bottomLayout;

	private boolean pendingCancel = false;
	private boolean refreshing = false;
	private boolean busy = false;

	private ListView taskListView = null;
	UploadListAdapter taskAdapter = null;
	List<FileTransferItem> taskList = new ArrayList<FileTransferItem>();
	LinearLayout emptyLayout = null;
	private TextView emptyText = null;

	/**
	 * Created on the UI thread during construction, so sendDelayedMessage calls from UploadThread
	 * are handled on the UI thread.
	 */
	private Handler messageHandler = new UploadHandler(this);

	/**
	 * Every message, error codes included, is delayed by one second; the text travels in obj and
	 * the code in what.
	 */
	void sendDelayedMessage(String text, int what) {
		Message message = new Message();
		message.what = what;
		message.obj = text;
		messageHandler.sendMessageDelayed(message, 1000);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Start and stop both clear the whole queue and report their own stat codes; their layouts
		// are hidden in onCreate.
		case R.id.linear_start:
			clearTransferTasks();
			StatManager.getInstance().reportStat(97, getApplicationContext());
			break;
		case R.id.linear_stop:
			clearTransferTasks();
			StatManager.getInstance().reportStat(98, getApplicationContext());
			break;
		case R.id.linear_delete:
			StatManager.getInstance().reportStat(99, getApplicationContext());
			// The -10 id marks this prompt as cancel-all when the answer reaches onToggled.
			String[] strings = { "确定取消所有上传任务?", "提示", "确定", "取消" };
			new DialogHelper().showPromptDialog(this, this, strings, -10, 0);
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_file);

		startLayout = (LinearLayout) findViewById(R.id.linear_start);
		stopLayout = (LinearLayout) findViewById(R.id.linear_stop);
		deleteLayout = (LinearLayout) findViewById(R.id.linear_delete);
		startLayout.setVisibility(View.GONE);
		stopLayout.setVisibility(View.GONE);
		
		startIcon = (ImageView) findViewById(R.id.imageview_start);
		stopIcon = (ImageView) findViewById(R.id.imageview_stop);
		deleteIcon = (ImageView) findViewById(R.id.imageview_delete);

		startText = (TextView) findViewById(R.id.textview_start);
		stopText = (TextView) findViewById(R.id.textview_stop);
		deleteText = (TextView) findViewById(R.id.textview_delete);

		bottomLayout = (LinearLayout) findViewById(R.id.linear_b);
		Intent intent = new Intent(this, UploadService.class);
		startService(intent);

		emptyText = (TextView) findViewById(R.id.textview);
		emptyText.setText(getString(R.string.zw_downlaod_task));
		taskListView = (ListView) findViewById(R.id.listview);
		emptyLayout = (LinearLayout) findViewById(R.id.linear);
		// List and adapter are set up only when the shared queue exists; otherwise taskAdapter
		// stays null.
		if (taskList != null && FileTransferService.fileQueue != null) {
			taskList.clear();
			taskList.addAll(FileTransferService.fileQueue);
			if (FileTransferService.fileQueue != null
					&& FileTransferService.fileQueue.size() == 0) {
				bottomLayout.setVisibility(View.GONE);
			}
			taskAdapter = new UploadListAdapter(this, taskList, this);
			taskListView.setAdapter(taskAdapter);
			taskListView.setOnItemClickListener(new SelectItemClickListener(
					this));
		}
		startLayout.setOnClickListener(this);
		stopLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		// Starts the refresh loop that UploadHandler keeps reposting.
		sendDelayedMessage(null, 1);
	}

	@Override
	public final void onItemResult(int position, Object result) {
	}

	@Override
	public final void onItemStarted(int position) {
	}

	private Thread worker = new UploadThread(this);
	UploadTask selectedTask = null;

	/**
	 * Calls abort on every queued transfer, then empties the shared queue. It is static because it
	 * touches only FileTransferService.fileQueue.
	 */
	private static void clearTransferTasks() {
		for (FileTransferItem task : FileTransferService.fileQueue) {
			task.getTransfer().abort();
		}
		FileTransferService.fileQueue.clear();
	}
	
	@Override
	public final void onItemProgress(int position, int percent) {
		try {
			// The outer check lets position equal size, and the inner test returns for it, so only
			// positions 0 to size-1 reach the dialog. The position becomes the dialog id that
			// onToggled uses.
			if (taskList != null && FileTransferService.fileQueue != null
					&& FileTransferService.fileQueue.size() >= position) {
				if (position >= FileTransferService.fileQueue.size()) {
					return;
				}
				String[] strings = { getString(R.string.upload_give_up), getString(R.string.dialog_tips),
						getString(R.string.btn_ok), getString(R.string.btn_cancel) };
				new DialogHelper().showPromptDialog(this, this, strings,
						position, 0);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onObjectResult(int what, Object result) {
		switch (what) {
		// 1034 answers a cancel request. Whatever the return code, a delayed message 0 is posted,
		// and UploadHandler only dismisses the loading view for it.
		case 1034:
			CancelJobRsp r = (CancelJobRsp) result;
			r.getRetcode();
			sendDelayedMessage(null, 0);
			break;
		}
	}

	@Override
	public final void onToggled(int id, boolean result) {
		// result is true when the user confirmed. A stale position throws, the exception is
		// swallowed, and the queue is left unchanged.
		if (id!= -10 && result) {
			try {
				FileTransferService.fileQueue.get(id).getTransfer().abort();
			} catch (Exception e) {
			}
		} else if (id== -10 && result){
			clearTransferTasks();
		}
	}
}
