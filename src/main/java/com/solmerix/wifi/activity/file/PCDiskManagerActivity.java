/*
 * Shows the folders of a remote computer in a pull-to-refresh list, or lets the user pick a folder
 * when started in add-download mode. onResume and refreshes run DiskConnectThread on the shared
 * executor. The folder list comes back through onObjectResult as action 1001 and is copied into
 * fileItems as FileItem2 entries. The handler is then told synchronously to redraw. A receiver
 * registered for actionHttpNetCount is kept for the life of the activity and unregistered in
 * onDestroy.
 */
package com.solmerix.wifi.activity.file;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.listview.MyListView;
import com.solmerix.wifi.activity.listview.RefreshListener;
import com.solmerix.wifi.activity.setting.MenuActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.FindFolderRsp;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.adapter.DiskListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 电脑盘文件管理
 * 
 */
public class PCDiskManagerActivity extends BaseActivity implements
		View.OnClickListener, ObjectResultListener,RefreshListener {
	TextView emptyView;
	String currentPath = "";
	MyListView fileListView = null;
	List<FileItem2> fileItems = null;
	/**
	 * Static, so other classes can read the mode of the most recent instance. It is overwritten
	 * from the "AddORDownload" extra on every onCreate.
	 */
	public static int addOrDownloadMode = 0; // 0表示当前模式是客户端连接后的模式，否则是添加下载模式
	DiskListAdapter fileAdapter;
	private View titleView;
	private LinearLayout backButton = null;
	private RelativeLayout downloadUploadLayout = null;
	private TextView titleNameView = null; // 顶部的文本，如果是添加下载模式，那就显示“文件夹选择”，否则就显示“xxx的电脑”
	private ImageView downloadImage = null;
	private TextView downloadCountView = null;

	/**
	 * Notices go to the handler with code -2.
	 */
	static void postNotice(PCDiskManagerActivity activity, String text) {
		activity.sendMessage(text, -2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_disk_manager);
		
		addOrDownloadMode = getIntent().getIntExtra("AddORDownload", 0); // 代表是否是客户端连接模式

		// 连接到网络任务后，在每个页面得到正在下载的数量
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionHttpNetCount);
		registerReceiver(receiver, filter);

		if (null == fileItems) {
			fileItems = new ArrayList<FileItem2>();
		}
		fileListView = (MyListView) this.findViewById(R.id.files_listview);

		// 标题相关
		backButton = (LinearLayout) this.findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout) this
				.findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.VISIBLE);
		downloadCountView = (TextView) this
				.findViewById(R.id.download_count_textview);
		downloadImage = (ImageView) this.findViewById(R.id.download_image);

		emptyView = (TextView) this.findViewById(R.id.l_empty_list);
		emptyView.setOnClickListener(this);
		titleView = this.findViewById(R.id.title);
		titleNameView = (TextView) this.findViewById(R.id.title_name);
		if (addOrDownloadMode == 0) { // 当前是客户端远程电脑连接模式
			// The title is taken from the selected task's name, cut at its last "-" and limited to
			// 7 characters. Example: "office-pc-01" becomes "office-pc", which is 9 characters, so
			// the title reads "office-...的电脑".
			if (tasks != null && taskIndex != -1) {
				String name = tasks.get(taskIndex).getName().trim();
				if (name.lastIndexOf("-") != -1) {
					name = name.substring(0, name.lastIndexOf("-"));
				}
				if (name.length() > 7) {
					name = name.substring(0, 7) + "...";
				}
				titleNameView.setText(name + "的电脑");
			}
		} else {
			titleNameView.setText("文件夹选择");
		}
		fileAdapter = new DiskListAdapter(this, fileItems);
		fileListView.setListAdapter(fileAdapter);

		// 如果进入该页面时，不需要有文件管理的显示。那么就将titleView设置成View.GONE
		int manager_view = getIntent().getIntExtra("manager_view", 0); // 1代表不显示文件管理
		// The "manager_view" extra defaults to 0, so the title bar is shown unless the caller
		// passes 1.
		if (manager_view == 1) {
			titleView.setVisibility(View.GONE); // 不显示标题
		}
		fileListView.setOnRefreshListener(this);
		backButton.setOnClickListener(this);
		downloadUploadLayout.setOnClickListener(this);
		fileListView.setOnItemClickListener(new DiskItemClickListener(this));
	}

	private BroadcastReceiver receiver = new PcDiskActionReceiver(this);

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	// 每次回到页面时重新加载文件夹
	@Override
	public void onResume() {
		// Runs before every reload, so each return to the screen refetches the folder list against
		// a checked task.
		resetIfInvalid();
		loadFolder();
		super.onResume();
	}
	private Thread loadTask = new DiskConnectThread(this);
	
	/**
	 * 加载文件夹
	 */
	public final void loadFolder() {
		// The single loadTask object is handed to the executor on each call. The executor calls
		// its run(), so repeated loads need no new thread object.
		AppContext.executor.execute(loadTask);
	}

	@Override
	public final void onObjectResult(int what, Object result) {
		if (!onUiThread(this, what, result)) {
			return;
		}
		switch (what) {
		case 1001: // 找到文件夹列表
			if (null != fileItems) {
				fileItems.clear();
			} else {
				fileItems = new ArrayList<FileItem2>();
			}
			List<FileItem2> items = new ArrayList<FileItem2>();
			FindFolderRsp findFolderRsp = (FindFolderRsp) result;
			String pathName = findFolderRsp.getPathName();
			// Only an empty path name (the root) fills the list, with every MyFile wrapped in a
			// FileItem2 that uses the folder icon. For any other path the list is left cleared and
			// no code 1 is dispatched.
			if ("".equals(pathName)) { // 根目录
				List<MyFile> fileList = findFolderRsp.getFileList();
				for (MyFile tmp : fileList) {
					FileItem2 download = new FileItem2();
					download.setFile(tmp);
					download.setIcon(R.drawable.format_folder);
					items.add(download);
				}
				fileItems.addAll(items);
				currentPath = findFolderRsp.getPathName();
				// Code 1 tells the handler the list has changed, in this turn; -2 carries a notice.
				messageHandler.dispatchMessage(messageHandler.obtainMessage(1));
		}
			break;
		default:
			break;
		}
	}
	
	

	private Handler messageHandler = new DiskMessageHandler(this);
	
	private void sendMessage(String string, int tips) {
		Message message = new Message();
		message.what = tips;
		message.obj = string;
		messageHandler.sendMessage(message);
	}

	@Override
	public final void onRefresh() {
		AppContext.executor.execute(loadTask);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.l_empty_list:
			// Tapping the empty-list text retries the load.
			loadFolder();
			break;
		case R.id.download_upload_relative:
			Intent intent = new Intent(this,MenuActivity.class);
			startActivity(intent);
			break;
		}
	}
}
