/*
 * Shows the PC disk's folder list as a picker in the PPT flow. onResume and pull-to-refresh both
 * hand the one loadFilesThread runnable to AppContext.executor. Results with request code 1001
 * rebuild fileItems in place and then signal messageHandler. The list instance is shared with
 * DiskListAdapter from onCreate on, so it is cleared and refilled rather than replaced. A result
 * for request 1 closes this screen when PcControlPPTActivity.returnedFromDisk is set.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.listview.MyListView;
import com.solmerix.wifi.activity.listview.RefreshListener;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.FindFolderRsp;
import com.solmerix.wifi.net.vo.MyFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker for the PPT flow that lists the PC disk's root folders. Loading runs loadFilesThread on
 * AppContext.executor, the listing arrives in onObjectResult, and list updates are signalled
 * through messageHandler.
 */
public class PPTPcDiskManagerActivity extends BaseActivity implements
		View.OnClickListener, ObjectResultListener, RefreshListener {

	String currentPath = "";
	MyListView fileListView = null;
	/**
	 * Created in onCreate if still null; the adapter keeps this same instance, so after onCreate
	 * it must be changed in place and never reassigned.
	 */
	List<FileItem2> fileItems = null;

	com.solmerix.wifi.adapter.DiskListAdapter fileAdapter = null;
	private View titleBar;
	// 按钮组
	private LinearLayout backButton = null;
	private RelativeLayout downloadUploadLayout = null;

	private TextView titleName = null;
	private ImageView downloadImage = null;
	private TextView downloadCountText = null;

	/**
	 * A Thread object used only as a Runnable: each execute() runs its run() on an executor
	 * thread, and nothing here calls start(), so it can be queued again on every resume or
	 * refresh.
	 */
	private Thread loadFilesThread = new PcDiskThread(PPTPcDiskManagerActivity.this);

	private Handler messageHandler = new PcDiskHandler(PPTPcDiskManagerActivity.this);

	// Used by the worker classes to post an error message to the handler
	static void postMessageStatic(PPTPcDiskManagerActivity activity, String msg) {
		activity.postMessage(msg, -2);
	}

	/**
	 * Builds a fresh Message; sendMessage queues it to messageHandler, so it is handled later and
	 * not inside the caller's stack.
	 */
	private void postMessage(String msg, int code) {
		Message message = new Message();
		message.what = code;
		message.obj = msg;
		messageHandler.sendMessage(message);
	}

	@Override
	public final void onObjectResult(int requestCode, Object obj) {
		// onUiThread decides whether to go on; when it returns false, nothing below runs for this
		// call.
		if (!onUiThread(this, requestCode, obj)) {
			return;
		}
		switch (requestCode) {

		case 1001:
			// The old entries are dropped first; the new ones are gathered in tempList and added
			// with a single addAll.
			if (fileItems != null) {
				fileItems.clear();
			} else {
				fileItems = new ArrayList<FileItem2>();
			}
			List<FileItem2> tempList = new ArrayList<FileItem2>();
			FindFolderRsp findFolderRsp = (FindFolderRsp) obj;
			// Only a response whose path name is empty is applied, and every entry in it gets the
			// folder icon whatever the MyFile holds.
			if ("".equals(findFolderRsp.getPathName())) {
				List<MyFile> phoneItems = findFolderRsp.getFileList();
				for (MyFile file : phoneItems) {
					FileItem2 newFile = new FileItem2();
					newFile.setFile(file);
					newFile.setIcon(R.drawable.format_folder);
					tempList.add(newFile);
				}
				fileItems.addAll(tempList);
				currentPath = findFolderRsp.getPathName();
				messageHandler.dispatchMessage(messageHandler.obtainMessage(1)); // the adapter is told in this turn
			}

			break;

		}
	}

	@Override
	public final void onRefresh() {
		// Reuses loadFilesThread; nothing here stops a second run being queued while one is still
		// pending.
		AppContext.executor.execute(loadFilesThread);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Closes this picker too when PcControlPPTActivity's static returnedFromDisk flag is
			// set; otherwise it stays open.
			if(PcControlPPTActivity.returnedFromDisk){
				this.finish();
			}
			
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_disk_manager);
		if (fileItems == null) {
			fileItems = new ArrayList<FileItem2>();
		}
		fileListView = (MyListView) findViewById(R.id.files_listview);

		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		

		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.VISIBLE);

		downloadCountText = (TextView) findViewById(R.id.download_count_textview);
		downloadImage = (ImageView) findViewById(R.id.download_image);

		titleBar = findViewById(R.id.title);
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("PPT文件选择");

		fileAdapter = new com.solmerix.wifi.adapter.DiskListAdapter(this, fileItems);
		fileListView.setAdapter(fileAdapter);
		
		// manager_view is read as an int: 1 hides the title bar, while an absent extra gives 0 and
		// keeps it visible.
		boolean viewBundle = getIntent().getIntExtra("manager_view",0)==1?  true : false;
		
		if (viewBundle == true) {
			titleBar.setVisibility(View.GONE);
		}
		
		fileListView.setRefreshListener(this);
		backButton.setOnClickListener(this);
		downloadUploadLayout.setOnClickListener(this);
		fileListView.setOnItemClickListener(new DiskItemClickListener(PPTPcDiskManagerActivity.this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// resetIfInvalid runs before the listing is requested on every resume, including the first
		// after onCreate.
		resetIfInvalid();
		AppContext.executor.execute(loadFilesThread);
		super.onResume();
	}


}
