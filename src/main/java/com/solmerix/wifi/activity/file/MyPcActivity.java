/*
 * Runs the computer backup screen, and all of its screen updates go through MyPcHandler as
 * messages. A confirmed toggle at index 0, or a pull-to-refresh, hands backupTask to the shared
 * AppContext.executor. Results come back through onObjectResult. For action 1033, a download count
 * of -1 dismisses progressDialog, and any other count is posted with code 1. Tips are posted with
 * code -1, both from this class and from helpers in the package that call postTip.
 */
package com.solmerix.wifi.activity.file;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.listview.RefreshListener;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.vo.BackupPhonePhotoRsp;

public class MyPcActivity extends BaseActivity implements View.OnClickListener, ToggleListener,ObjectResultListener,RefreshListener	 {
	private String statusText = "";
	private LinearLayout backupLayout = null;
	private LinearLayout fileLayout = null;
	private LinearLayout photoLayout = null;
	private LinearLayout videoLayout = null;
	private LinearLayout musicLayout = null;
	private LinearLayout docLayout = null;
	private LinearLayout appLayout = null;
	private LinearLayout contactLayout = null;
	private Dialog progressDialog;

	/**
	 * Code -1 marks a plain tip for messageHandler; code 1 carries a download count.
	 */
	static void postTip(MyPcActivity activity, String text) {
		activity.sendMessage(text, -1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_pc);

		// 设置点击监听
		backupLayout.setOnClickListener(this);
		docLayout.setOnClickListener(this);
		appLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		fileLayout.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
		musicLayout.setOnClickListener(this);
	}

	// 确认后开始备份任务
	@Override
	public final void onToggled(int index, boolean isToggled) {
		// Only index 0 starts the backup. Other indexes, and a false toggle, are ignored.
		if (0 == index && isToggled == true) {
			// 执行任务
			AppContext.executor.execute(backupTask);
			sendMessage(getString(R.string.add_back_task),-1);
		}
	}
	
	/**
	 * 开启加载备份图片线程
	 */
	private Thread backupTask = new MyPcLoadThread(this);
	
	// 回调
	@Override
	public final void onObjectResult(int actionId, Object result) {
		switch (actionId) {
		case 1033: // 备份图片
			BackupPhonePhotoRsp backup = (BackupPhonePhotoRsp) result;
			int count = backup.getDownloadCount();
			// 数量为-1 时关闭进度对话框
			if (count == -1) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} else {	
				sendMessage(String.valueOf(backup.getDownloadCount()),1);			
			}

			break;
		default:
			break;
		}

	}
	
	@Override
	public final void onRefresh() {
		// The same Thread object is handed to the executor each time, and it is never started. The
		// executor calls its run() method on a pool thread, so the task can be submitted again on
		// every refresh.
		AppContext.executor.execute(backupTask);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Every message built by sendMessage ends up here. Code -1 carries tip text and code 1 carries
	 * a count as a string.
	 */
	private Handler messageHandler = new MyPcHandler(this);
	 
	
	/**
	 * Results can arrive off the handler's thread, so updates are posted through messageHandler and not
	 * done by the caller.
	 */
	private void sendMessage(String counString,int what) {
		Message message = new Message();
		message.what = what;
		message.obj = counString;
		messageHandler.sendMessage(message);
	}
	TextView countTextView = null;
	int count = 0;
}
