/*
 * Shows the PC shortcut folders of one category, taken from the cyTypestat extra, and lets the
 * user re-file, cancel, refresh or download them. User actions set taskType, plus selectedItem or
 * selectedPath where needed, and hand taskThread to AppContext.executor; replies come back through
 * onObjectResult, keyed by response id. Messages for the user go through postMessage to handler,
 * with -1 for a notice and -2 for an error. A receiver registered in onCreate and unregistered in
 * onDestroy keeps the download badge current.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.download.NetViewPagerActivity;
import com.solmerix.wifi.activity.file.DownloadManagerActivity;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.activity.listview.MyListView;
import com.solmerix.wifi.activity.listview.RefreshListener;
import com.solmerix.wifi.adapter.FileListAdapter;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.AddFolderClassifyRsp;
import com.solmerix.wifi.net.vo.DELFolderClassifyRsp;
import com.solmerix.wifi.net.vo.DirInfoRsp;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.net.vo.SelectClassifyRsp;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.stat.StatManager;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseActivity implements View.OnClickListener,
		OperationListener, ToggleListener, ObjectResultListener,
		RefreshListener {

	/**
	 * Static, so the row list is shared by every instance and outlives the activity; onCreate
	 * creates it only while it is still null, and a 1030 reply clears and refills it in place.
	 */
	public static List<FileItem2> fileItems = null;

	MyListView listView = null;
	FileListAdapter adapter = null;
	// 选择的分享类型
	public int classifyType = 0;
	/**
	 * Set from the manager_view extra; in onCreate it only decides whether the title bar is
	 * hidden.
	 */
	private boolean managerView = false;

	private LinearLayout addLayout = null;

	private TextView addTextView = null;

	private LinearLayout backLayout = null;

	private TextView titleView = null;

	private RelativeLayout downloadLayout = null;

	private ImageView downloadImage = null;

	private TextView downloadCount = null;

	private View titleBar;

	private BroadcastReceiver refreshReceiver = new VideoActionReceiver(this);

	/**
	 * Request kind set before each run of taskThread, as used here: 1 lists the category, 2
	 * re-files selectedItem, 3 cancels it and 6 looks up a folder for download.
	 */
	int taskType = 1;

	// 网络请求线程
	private Thread taskThread = new VideoLoadThread(this);

	/**
	 * 事件处理
	 */
	private Handler handler = new VideoMessageHandler(this);
	TextView emptyView;

	/**
	 * 提示错误信息并关闭页面
	 */
	static void postError(VideoActivity activity, String message) {
		// Code -2 marks the message as an error, against -1 for a plain notice.
		activity.postMessage(message, -2);
	}

	private void postMessage(String message, int status) {
		Message msg = new Message();
		msg.what = status;
		msg.obj = message;
		// sendMessage queues the message, so it runs later on the handler's thread, unlike the
		// direct dispatchMessage used for the 1030 reply.
		handler.sendMessage(msg);
	}

	/**
	 * 设置emptyView的提示语以及图片
	 * @param resId
	 */
	private void setEmptyView(int resId){
		// The text is the same for every category; only the drawable above it changes with resId.
		emptyView.setText("没有视频快捷文件夹");
		
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(resId), null, null);
	}
	
	
	/**
	 * 更新显示下载任务数
	 */
	final void updateDownloadBadge() {
		// With no tasks the count is hidden and the plain icon shown; otherwise the count, say 3,
		// is shown beside the other icon.
		if (AppContext.getTaskCount() == 0) {
			downloadCount.setVisibility(View.GONE);
			downloadImage.setBackgroundResource(R.drawable.clipboard_download);
		} else {
			downloadCount.setVisibility(View.VISIBLE);
			downloadCount.setText(String.valueOf(AppContext.getTaskCount()));
			downloadImage.setBackgroundResource(R.drawable.upload_download_icon);
		}
	}

	@Override
	public final void onItemStarted(int position) {

	}

	/**
	 * Set by the menu, toggle and list paths; the 1035 reply reads it to build the download, so it
	 * must still point at the row that started the lookup.
	 */
	FileItem2 selectedItem = null;
	String selectedPath = "";

	@Override
	public final void onItemProgress(int menuType, int optionIndex) {
		// optionIndex doubles as the list index, so a row is picked even for menuType 4 and 5; a
		// category menuType with optionIndex outside 1 to 4 picks the row but sends nothing.
		selectedItem = fileItems.get(optionIndex);
		// menuType 0–3 is a category. Options 2, 3 and 4 re-file the item to the other three
		// categories in ascending order, skipping menuType, so menuType = 2 gives 0, 1, 3.
		// Option 1 in any category, and menuType = 5, start a folder lookup for download.
		// menuType = 4 cancels the shortcut.
		switch (menuType) {
		case 0:
			switch (optionIndex) {
			case 1:
				taskType = 6;
				selectedPath = selectedItem.getFile().getName();
				AppContext.executor.execute(taskThread);
				break;
			case 2:
				selectedItem.setClassifyId(1);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			
			case 3:
				selectedItem.setClassifyId(2);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			case 4:
				selectedItem.setClassifyId(3);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			}
			break;

		case 1:
			switch (optionIndex) {
			case 1:
				taskType = 6;
				selectedPath = selectedItem.getFile().getName();
				AppContext.executor.execute(taskThread);
				break;
			case 2:
				selectedItem.setClassifyId(0);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			case 3:
				selectedItem.setClassifyId(2);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			case 4:
				selectedItem.setClassifyId(3);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			}
			break;

		case 2:
			switch (optionIndex) {
			case 1:
				taskType = 6;
				selectedPath = selectedItem.getFile().getName();
				AppContext.executor.execute(taskThread);
				break;
			case 2:
				selectedItem.setClassifyId(0);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			case 3:
				selectedItem.setClassifyId(1);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			case 4:
				selectedItem.setClassifyId(3);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			}
			break;
		case 3:
			switch (optionIndex) {
			case 1:
				taskType = 6;
				selectedPath = selectedItem.getFile().getName();
				AppContext.executor.execute(taskThread);
				break;
			case 2:
				selectedItem.setClassifyId(0);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			case 3:
				selectedItem.setClassifyId(1);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			case 4:
				selectedItem.setClassifyId(2);
				taskType = 2;
				AppContext.executor.execute(taskThread);
				break;
			}
			break;
		case 4:
			taskType = 3;
			AppContext.executor.execute(taskThread);
			break;
		case 5:
			taskType = 6;
			selectedPath = selectedItem.getFile().getName();
			AppContext.executor.execute(taskThread);
			break;
		}
	}

	@Override
	public final void onObjectResult(int id, Object res) {
		// When onUiThread returns false, the reply is dropped here.
		if (!onUiThread(this, id, res)) {
			return;
		}
		switch (id) {
		// 1030 answers the category listing. The list is cleared first, so a non-zero retcode
		// leaves it empty; each returned entry becomes a folder row tagged with the reply's
		// classify id.
		case 1030:
			if (fileItems != null) {
				fileItems.clear();
			}
			SelectClassifyRsp selectsRsp = (SelectClassifyRsp) res;
			if (selectsRsp.getRetcode() == 0) {
				for (MyFile myFiles : selectsRsp.getFileList()) {

					FileItem2 files = new FileItem2();
					files.setFile(myFiles);
					files.setIcon(R.drawable.format_folder);
					files.setClassifyId(selectsRsp.getClassifyId());
					fileItems.add(files);
				}
			}
			handler.dispatchMessage(handler.obtainMessage(1)); // the adapter is told in this turn
			break;

		case 1031:
			AddFolderClassifyRsp addClassifyFolderRsp = (AddFolderClassifyRsp) res;
			// 0 means added, 7 means it already exists and need not be added again, and 4 means a
			// wrong file path; any other code shows nothing.
			switch (addClassifyFolderRsp.getRetcode()) {
			case 0:
				postMessage("已添加", -1);
				break;
			case 7:
				postMessage("已经存在，无需再次添加", -1);
				break;
			case 4:
				postMessage("文件路径错误", -1);
				break;
			}
			break;

		case 1032:

			DELFolderClassifyRsp deleteClassifyFolderRsp = (DELFolderClassifyRsp) res;
			// A successful cancel reloads the category list with taskType 1 and posts a cancelled
			// notice; 4 reports a wrong path, and other codes are silent.
			switch (deleteClassifyFolderRsp.getRetcode()) {
			case 0:
				taskType = 1;
				AppContext.executor.execute(taskThread);
				postMessage("已取消", -1);
				break;
			case 4:
				postMessage("文件路径错误", -1);
				break;

			}
			break;

		case 1035: {
			DirInfoRsp dirs = (DirInfoRsp) res;
			// A zero file count or a non-zero retcode reports an empty folder and starts no
			// download.
			if (dirs.getFileCount() == 0||dirs.getRetcode()!=0)
				postMessage(getString(R.string.download_empty_floader), -1);
			else {
				int fileCount = dirs.getFileCount();
				postMessage(getString(R.string.add_downlaod_task), -1);

				// android 下载
				MyFile myFile = selectedItem.getFile();
				// The type picks the save subfolder: folders are Directory, files with an
				// extension go through MimeTypeResolver, and files without one are Other; every
				// branch overwrites this starting value.
				String nodeTypeMime = "Directory";
				if (myFile.getIsDir() == 1)
					nodeTypeMime = "Directory";
				else {
					if (selectedItem.getExtension() != null
							&& !selectedItem.getExtension().equals("")) {
						MimeTypeResolver mr = new MimeTypeResolver();
						nodeTypeMime = mr.getFileType(selectedItem.getExtension());
					} else {
						nodeTypeMime = "Other";
					}
				}

				DownloadTask downloadTask = new DownloadTask();
				downloadTask.setDeviceId(tasks.get(taskIndex).getName());
				downloadTask.setUrl("http://" + tasks.get(taskIndex).getIp()
						+ ":" + tasks.get(taskIndex).getHttpPort() + "/");
				String itemName = selectedItem.getFile().getName();
				// The name must contain a backslash: D:\Movies\clip.mp4 splits into the remote dir
				// D:\Movies and the file name clip.mp4.
				downloadTask.setRemoteDir(itemName.substring(0,
						itemName.lastIndexOf("\\")));
				downloadTask
						.setFileName(itemName.substring(itemName.lastIndexOf("\\") + 1));
				downloadTask.setSavePath(tasks.get(taskIndex).getName()
						+ "/download/" + nodeTypeMime);

				// Replaces the device id set above with the part of the storage name after its
				// last hyphen, so disk-07 gives 07; a name with no hyphen is kept whole, since
				// lastIndexOf returns -1 and the cut starts at 0.
				downloadTask.setDeviceId(AppContext.storage.getName().substring(
						AppContext.storage.getName().lastIndexOf("-") + 1));
				downloadTask.setModifyTime(selectedItem.getFile().getModifyTime());

				// A folder's size is the file count from the reply, while a file keeps its own
				// size.
				if (myFile.getIsDir() == 1) {
					downloadTask.setDirectory();
					downloadTask.setSize(fileCount);
				} else {
					downloadTask.setSize(myFile.getSize());
				}

				// The task reaches DownloadService as a serializable extra under the key download.
				Intent intent = new Intent(this, DownloadService.class);
				Bundle extras = new Bundle();
				extras.putSerializable("download", downloadTask);
				intent.putExtras(extras);
				startService(intent);

				selectedItem.setStatus(-1);

			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onToggled(int position, boolean selected) {
		// Only switching on acts. It picks the row by position and sends the same cancel request
		// as menuType = 4.
		if (selected) {
			selectedItem = fileItems.get(position);
			taskType = 3;
			AppContext.executor.execute(taskThread);
		}
	}

	@Override
	public final void onItemResult(int position, Object data) {
	}

	/**
	 * Pull-to-refresh and a tap on the empty label, through refreshList, both reload the category
	 * list the same way.
	 */
	@Override
	public final void onRefresh() {
		taskType = 1;
		AppContext.executor.execute(taskThread);
	}

	public final void refreshList() {
		taskType = 1;
		AppContext.executor.execute(taskThread);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.l_empty_list:
			refreshList();
			break;
		// With transfers running this opens the transfer pager; otherwise it opens the download
		// manager.
		case R.id.download_upload_relative:
			if (AppContext.getTaskCount() > 0) {
				startActivity(new Intent(this, NetViewPagerActivity.class));
			} else {
				startActivity(new Intent(this, DownloadManagerActivity.class));
			}
			break;
		case R.id.add_linear:
			Intent intent = new Intent(this, PCDiskManagerActivity.class);
			// The extra is the category plus one, so category 0 sends 1 and category 2, video,
			// sends 3.
			intent.putExtra("AddORDownload", classifyType + 1);
			startActivity(intent);
			StatManager.getInstance().reportStat(15, this);
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_cy_manager);
		classifyType = getIntent().getIntExtra("cyTypestat", 0);
		// Missing extras default to category 0 and a visible title bar.
		managerView = getIntent().getBooleanExtra("manager_view", false);
		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction(AppConstants.ACTION_TRANSFER_STATE);
		// Registered here and unregistered in onDestroy, so the pair has to stay in these two
		// callbacks.
		registerReceiver(refreshReceiver, downloadFilter);
		emptyView = (TextView) findViewById(R.id.l_empty_list);
		if (fileItems == null) {
			fileItems = new ArrayList<FileItem2>();
		}
		listView = (MyListView) findViewById(R.id.files_listview);
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);

		downloadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadCount = (TextView) findViewById(R.id.download_count_textview);
		downloadImage = (ImageView) findViewById(R.id.download_image);

		titleBar = findViewById(R.id.title);
		addLayout = (LinearLayout) findViewById(R.id.add_linear);
		titleView = (TextView) findViewById(R.id.title_name);
		addTextView = (TextView) findViewById(R.id.textview_add);
		if (managerView) {
			titleBar.setVisibility(View.GONE);
		} else
			titleBar.setVisibility(View.VISIBLE);
		// Categories 0 to 3 set the title, add label and empty picture; any other value sets only
		// the document picture and leaves the title and add label as the layout has them.
		switch (classifyType) {

		case 0:
			titleView.setText(getString(R.string.cy_foader));
			addTextView.setText(getString(R.string.add_cy_foader));
			setEmptyView(R.drawable.emptyfloader);
			break;
		case 1:
			titleView.setText(getString(R.string.pc_img));
			addTextView.setText(getString(R.string.add_pc_img));
			setEmptyView(R.drawable.empty_img);
			break;
		case 2:
			titleView.setText(getString(R.string.pc_video));
			addTextView.setText(getString(R.string.add_pc_video));
			setEmptyView(R.drawable.empty_video);
			break;
		case 3:
			titleView.setText(getString(R.string.pc_audio));
			addTextView.setText(getString(R.string.add_pc_audio));
			setEmptyView(R.drawable.empty_musice);
			break;
		default:
			setEmptyView(R.drawable.empty_document);
			break;
		}

		listView.setRefreshListener(this);
		backLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		emptyView.setOnClickListener(this);

		// Taps go to VideoItemClickListener; no long-press listener is set on this list.
		listView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and every other key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// Runs on each return to the screen, before super.onResume, so the badge shows transfers
		// that changed meanwhile.
		resetIfInvalid();
		updateDownloadBadge();
		super.onResume();
	}

}
