/*
 * Lists the files on the phone that can be uploaded, starting at AppConstants.storageRoot. The
 * list is loaded by OtherUploadThread on the shared executor, and results come back to the screen
 * as messages through OtherManagerHandler. loadState tells the loader whether to refresh the
 * current folder (1) or open selectedItem (2). loadLock allows only one load at a time, as the
 * static lockState and unlockState calls pair up. currentPath and pathChanged are static, so
 * UploadManagerActivity can read them when Back is pressed on this page. Its broadcast on
 * actionUploadFilePath reaches this page's receiver.
 */
package com.solmerix.wifi.activity.file;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileEntry3;
import com.solmerix.wifi.net.vo.BackupPhonePhotoRsp;
import com.solmerix.wifi.adapter.OtherManagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class OtherManagerActivity extends BaseActivity implements
		View.OnClickListener, OperationListener,ObjectResultListener 
{
	FileEntry3 selectedItem = null;
	ListView fileListView = null;// 所有文件的展示视图
	List<FileEntry3> fileList = null; // 所有文件的集合
	OtherManagerAdapter fileAdapter = null;

	/**
	 * Static so the hosting UploadManagerActivity can read and reset it. It is set to true
	 * whenever Back moves up one folder here.
	 */
	public static boolean pathChanged = false;
	/**
	 * Shared with UploadManagerActivity. Back walks it up one "/" level at a time until it equals
	 * storageRoot.
	 */
	public static String currentPath = AppConstants.storageRoot;
	TextView emptyView; // 当文件夹为空时，显示的视图
	int loadState = 0; // 1为刷新，2为打开
	LinearLayout pathLayout = null; // 显示当前路径的
	HorizontalScrollView pathScrollView = null; // 水平滚动
	Thread loadTask = new OtherUploadThread(this);

	static void postMessage(OtherManagerActivity activity, String text, int what) {
		activity.sendMessage(text, what);
	}

	// 根据当前路径重建顶部的路径栏
	static void refreshPathBar(OtherManagerActivity activity) {
		activity.pathLayout.removeAllViews();
		// Example: if currentPath is storageRoot followed by "/a/b", the remainder "/a/b" splits
		// into "", "a" and "b". The empty segment gets no view, and the views "a" and "b" are
		// added in order.
		String[] segments = currentPath.replace(AppConstants.storageRoot, "").split("/");
		boolean hasSegment = false;
		for (int index = 0; index < segments.length; index++) {
			if (segments[index] != null && !segments[index].equals("")) {
				hasSegment = true;
				TextView pathView = new TextView(activity);
				pathView.setText(segments[index]);
				pathView.setTextColor(Color.parseColor("#07b9d9"));
				pathView.setMinHeight(40);
				pathView.setMinWidth(40);
				pathView.setTextSize(activity.getResources().getDimension(
						R.dimen.file_path_top_textsize));
				// 该级目录对应的相对路径
				StringBuilder builder = new StringBuilder();
				for (int part = 0; part <= index; part++) {
					builder.append(segments[part]);
					if (part != index) {
						builder.append("/");
					}
				}
				pathView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				pathView.setMaxWidth((int) activity.getResources().getDimension(
						R.dimen.file_path_max_width));
				pathView.setSingleLine();
				pathView.setTag(builder.toString());
				pathView.setOnClickListener(new OtherPathClickListener(activity));
				Drawable arrow = activity.getResources().getDrawable(R.drawable.sanjiao);
				arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
				pathView.setCompoundDrawables(null, null, arrow, null);
				activity.pathLayout.addView(pathView);
			}
		}
		// Posted through the view, so it runs in a later turn of the UI thread, after the views
		// added above.
		activity.pathScrollView.post(new OtherScrollRunnable(activity));
		// At the root no segment is found, so the whole path bar is hidden.
		if (hasSegment) {
			activity.pathLayout.setVisibility(View.VISIBLE);
		} else {
			activity.pathLayout.setVisibility(View.GONE);
		}
	}

	static void markForRefresh(OtherManagerActivity activity) {
		activity.loadState = 1;
	}

	/**
	 * One load at a time: the worker takes the lock, the handler gives it back once it has shown the
	 * result. A lock not given back in 10 s is taken over.
	 */
	private static final Semaphore loadLock = new Semaphore(1);

	static void lockState() {
		try {
			// The boolean result of tryAcquire is not checked. After 10 seconds the caller goes on
			// whether or not it got the permit.
			loadLock.tryAcquire(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
		}
	}

	static void unlockState() {
		// Releases only when no permit is free. Extra calls therefore never raise the semaphore
		// above its single permit.
		if (loadLock.availablePermits() == 0) {
			loadLock.release();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_manager);
		// These are static and outlive earlier instances of this screen, so each new screen starts
		// again from the root with no pending path change.
		currentPath = AppConstants.storageRoot;
		pathChanged = false;
		emptyView = (TextView) this.findViewById(R.id.l_empty_list);
		emptyView.setText("上传其它是空的呢!");
		Drawable drawable = getResources().getDrawable(
				R.drawable.emptyfloader);
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
				null);

		if (fileList == null) {
			fileList = new ArrayList<FileEntry3>();
		}

		fileListView = (ListView) this.findViewById(R.id.sdcard_listview);
		pathLayout = (LinearLayout) this.findViewById(R.id.path_text_linear);
		pathScrollView = (HorizontalScrollView) this.findViewById(R.id.scrollview);
		// 为列表中的项目设置点击事件
		fileListView.setOnItemClickListener(new OtherFileClickListener(this));
		
		// The first load is a refresh of the root folder.
		loadState = 1;
		AppContext.executor.execute(loadTask);
		
		// 注册路径广播的接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionUploadFilePath);
		registerReceiver(receiver, filter);
	}

	private Handler messageHandler = new OtherManagerHandler(this);
	
	void sendMessage(String string, int tips) {
		Message message = new Message();
		message.what = tips;
		message.obj = string;
		messageHandler.sendMessage(message);
	}
	
	private BroadcastReceiver receiver = new OtherManagerReceiver(this);

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)
				&& (!currentPath.equals(AppConstants.storageRoot))) {
			pathChanged = true; // 表示路径发生改变
			// Cuts the path at its last "/". Example: storageRoot plus "/a/b" becomes storageRoot
			// plus "/a", and the reload then shows that folder.
			currentPath = currentPath
					.substring(0, currentPath.lastIndexOf("/"));
			loadState = 1; // 返回上一级后刷新
			AppContext.executor.execute(loadTask);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public final void onObjectResult(int what, Object result) {
		switch (what) {
		case 1033: // 备份图片
			BackupPhonePhotoRsp backup = (BackupPhonePhotoRsp) result;
			System.out.println("====" + backup.getDownloadCount() + "," + backup.getPathName());
			// A count of -1 is not forwarded here. Every other count is sent to the handler with
			// code 1.
			if (backup.getDownloadCount() != -1){
				sendMessage(String.valueOf(backup.getDownloadCount()),1);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public final void onItemProgress(int position, int progress) {
		
	}

	@Override
	public final void onItemResult(int position, Object result) {
		
	}

	@Override
	public final void onItemStarted(int position) {
		// Positions past the end of fileList are ignored. An item is opened (loadState 2) only
		// when tasks is not empty after resetIfInvalid.
		if (fileList.size() > position) {
			resetIfInvalid();
			if (!tasks.isEmpty()) {
				selectedItem = fileList.get(position);
				loadState = 2;
				AppContext.executor.execute(loadTask);
				return;
			}
		}
	}
}
