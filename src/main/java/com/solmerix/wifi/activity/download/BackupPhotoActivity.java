/*
 * Screen for backing up the phone's photos. onCreate lays out the progress bar and the file
 * counter at zero, counts files with FileLister into total, and registers a receiver for the
 * backup-response broadcast, which onDestroy unregisters. A checked toggle with id 1 runs the
 * upload task on the shared executor. postMessage queues String messages for BackupPhotoHandler on
 * the UI thread.
 */
package com.solmerix.wifi.activity.download;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.vo.CancelJobRsp;
import com.solmerix.wifi.util.ScreenMetrics;
import com.solmerix.wifi.util.filecategories.FileLister;

public class BackupPhotoActivity extends BaseActivity implements ToggleListener,
		ObjectResultListener {
	RelativeLayout relativeLayout;
	LinearLayout linearLayout;
	LinearLayout deleteLayout;
	RelativeLayout backupLayout;
	private ImageView statusAnim;
	ProgressBar progressBar = null;
	TextView fileText;
	/**
	 * total is the FileLister count taken in onCreate and progress starts at 0. Both are
	 * package-visible, so other classes in this package can read and change them.
	 */
	int total = 0;
	int progress = 0;

	private BroadcastReceiver receiver=new  BackupPhotoReceiver(this);
	
	
	
	
	/**
	 * Used as a plain Runnable: the executor calls its run() on the executor's thread, so this
	 * Thread is never started itself, and each checked id-1 toggle runs the same object again.
	 */
	private Thread uploadThread =new  BackupPhotoLinkThread(this);
	
	
    
	// Sends obj to the UI handler under the given what code
	void postMessage(String obj, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		messageHandler.sendMessage(msg);
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	 * Catching it keeps onDestroy from failing in that case.
	 */
	final void unregisterUploadReceiver() {
		try {
			this.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	Handler messageHandler=new BackupPhotoHandler(this);

	@Override
	public final void onObjectResult(int what, Object extra) {
		switch (what) {
		case 1034:
			((CancelJobRsp) extra).getRetcode();
			break;
		}
	}

	@Override
	public final void onToggled(int id, boolean checked) {
		// Unchecked toggles and ids other than 1 are ignored.
		if (checked) {
			switch (id) {
			case 1:
				AppContext.executor.execute(uploadThread);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_photo_file);
		ScreenMetrics.adaptScreen(this);
		this.relativeLayout = (RelativeLayout) findViewById(R.id.relative);
		this.deleteLayout = (LinearLayout) findViewById(R.id.delect);
		deleteLayout.setOnClickListener(new BackupPhotoCancelListener(this));
		this.backupLayout = (RelativeLayout) findViewById(R.id.backup_linear);
		backupLayout.setOnClickListener(new BackupPhotoToggleListener(this));
		this.linearLayout = (LinearLayout) findViewById(R.id.linear);
		statusAnim = (ImageView) findViewById(R.id.down_stat_anim);
		statusAnim.setBackgroundResource(R.drawable.upload_1);
		this.progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		fileText = (TextView) findViewById(R.id.file_textview);
		// The counter text and the bar start at zero before any progress arrives.
		fileText.setText("正在备份：0/0");
		progressBar.setProgress(0);
		total = (new FileLister()).count();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionBackupPhonePhotoRsp);
		// Registered here and unregistered in onDestroy, so broadcasts are received only while
		// this screen exists.
		this.registerReceiver(receiver, filter);

	}

	@Override
	protected void onDestroy() {
		unregisterUploadReceiver();
		super.onDestroy();
	}
}
