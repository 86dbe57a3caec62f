/*
 * Shows the remote files filed under one classify, chosen by the cyType intent extra, and lets the
 * user move an item to another classify, remove it or download it from the connected PC. Every
 * remote request goes through the single loadTask on AppContext.executor: the caller first sets
 * loadMode, and where needed selectedItem or selectedName, then submits it. Replies come back
 * through onObjectResult, keyed by opCode, which either refills the shared static itemList, posts
 * result texts to messageHandler, or builds a DownloadTask and hands it to DownloadService. A
 * receiver for transfer-state broadcasts lives from onCreate to onDestroy, and the download badge
 * is redrawn on each resume.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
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
import java.util.Iterator;
import java.util.List;

public class ImageActivity extends BaseActivity implements View.OnClickListener, OperationListener, ToggleListener, ObjectResultListener, RefreshListener {
	/**
	 * Tapping this empty-list text triggers refreshList; showEmptyIcon fills its text and top
	 * icon.
	 */
	TextView emptyText;
	/**
	 * Static, so one list is shared by every instance and outlives a recreated activity; onCreate
	 * only creates it when null, opCode 1030 clears and refills it, and the indexes from toggles
	 * and item clicks index into it.
	 */
	public static List<FileItem2> itemList = null;
	MyListView listView = null;
	FileListAdapter adapter = null;
	/**
	 * Set from the cyTypestat extra; 0-3 pick the title and add-button text, and the add button
	 * passes cyType + 1, so cyType 2 sends AddORDownload 3.
	 */
	public int cyType = 0;
	private View titleBar;
	/**
	 * From the manager_view extra; when true the title bar is hidden.
	 */
	private boolean managerView = false;
	private LinearLayout addLayout = null;
	private TextView addText = null;
	private LinearLayout backLayout = null;
	private TextView titleName = null;
	private RelativeLayout downloadUploadLayout = null;
	private ImageView downloadImage = null;
	private TextView downloadCount = null;
	private int unusedCounter = 0;
	
	/**
	 * Registered for AppConstants.ACTION_TRANSFER_STATE in onCreate and unregistered in onDestroy,
	 * so both must stay paired.
	 */
	private BroadcastReceiver receiver = new ImageActionReceiver(this);

	/**
	 * Values set in this class are 1 on refresh and after a successful delete, 2 after a
	 * setClassifyId, 3 on a toggle or viewIndex 4, and 6 together with selectedName.
	 */
	int loadMode = 1;
	
	private void postMessage(String message, int msgType)
	  {
	    // sendMessage queues the message, so it is handled on a later turn of the handler's
	    // looper, unlike the dispatchMessage call in the 1030 case.
	    Message msg = new Message();
	    msg.what = msgType;
	    msg.obj = message;
	    messageHandler.sendMessage(msg);
	  }

	/**
	 * Static entry point that posts with type -2, while this class's own result texts use -1.
	 */
	static void showMessage(ImageActivity activity, String message) {
		activity.postMessage(message, -2);
	}
	
	/**
	 * One instance is submitted to AppContext.executor on every request instead of being started,
	 * so the same object serves every loadMode.
	 */
	private Thread loadTask = new ImageLoadThread(this);

	private Handler messageHandler = new ImageMessageHandler(this);

	FileItem2 selectedItem = null;
	String selectedName = "";

	
	final void updateDownloadBadge() {
		// The count is read here and read again when shown.
		int taskCount = AppContext.getTaskCount();

		// With no tasks, the count is hidden and the plain icon is shown.
		if (taskCount == 0) {
		    this.downloadCount.setVisibility(View.GONE);
		    this.downloadImage.setBackgroundResource(R.drawable.clipboard_download);
		    return;
		}
		// With 3 tasks the badge reads "3" over upload_download_icon.
		this.downloadCount.setVisibility(View.VISIBLE);
		this.downloadCount.setText(String.valueOf(AppContext.getTaskCount()));
		this.downloadImage.setBackgroundResource(R.drawable.upload_download_icon);
	}

	@Override
	public final void onItemStarted(int action)
	  {
	  }

	// For the classifies 0-3, options 2-4 assign one of the other classify ids to the item.
	@Override
	public final void onItemProgress(int viewIndex, int pairKey) {
		// For viewIndex 4 and 5 the item is picked by pairKey before the switch. For the classifies
		// 0-3 pairKey is the option number, so the item already selected is kept.
		if (viewIndex > 3) {
			// Here pairKey is a position in itemList and must be below its size.
			this.selectedItem = itemList.get(pairKey);
		}
		switch (viewIndex) {
		case 0:
			// Example: viewIndex 0 with pairKey 3 sets classify 2 on the selected item and submits
			// loadMode 2; pairKey 1 instead submits loadMode 6 with the item's name.
			switch (pairKey) {
			case 1:
				this.loadMode = 6;
				this.selectedName = this.selectedItem.getFile().getName();
				AppContext.executor.execute(this.loadTask);
				break;
			case 2:
				this.selectedItem.setClassifyId(1);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			case 3:
				this.selectedItem.setClassifyId(2);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			case 4:
				this.selectedItem.setClassifyId(3);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			}
			break;
		case 1:
			// Example: viewIndex 1 with pairKey 2 moves the item to classify 0.
			switch (pairKey) {
			case 1:
				this.loadMode = 6;
				this.selectedName = this.selectedItem.getFile().getName();
				AppContext.executor.execute(this.loadTask);
				break;
			case 2:
				this.selectedItem.setClassifyId(0);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			case 3:
				this.selectedItem.setClassifyId(2);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			case 4:
				this.selectedItem.setClassifyId(3);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			}
			break;
		case 2:
			switch (pairKey) {
			case 1:
				this.loadMode = 6;
				this.selectedName = this.selectedItem.getFile().getName();
				AppContext.executor.execute(this.loadTask);
				break;
			case 2:
				this.selectedItem.setClassifyId(0);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			case 3:
				this.selectedItem.setClassifyId(1);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			case 4:
				this.selectedItem.setClassifyId(3);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			}
			break;
		case 3:
			switch (pairKey) {
			case 1:
				this.loadMode = 6;
				this.selectedName = this.selectedItem.getFile().getName();
				AppContext.executor.execute(this.loadTask);
				break;
			case 2:
				this.selectedItem.setClassifyId(0);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			case 3:
				this.selectedItem.setClassifyId(1);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			case 4:
				this.selectedItem.setClassifyId(2);
				this.loadMode = 2;
				AppContext.executor.execute(this.loadTask);
				break;
			}
			break;
		// Same request as selecting an item in onToggled: loadMode 3 on the item just picked by
		// pairKey.
		case 4:
			this.loadMode = 3;
			AppContext.executor.execute(this.loadTask);
			break;
		case 5:
			this.loadMode = 6;
			this.selectedName = this.selectedItem.getFile().getName();
			AppContext.executor.execute(this.loadTask);
			break;
		}
	}
	
	@Override
	public final void onObjectResult(int opCode, Object resultData) {
		// When the base-class check returns false the result is dropped.
		if (!onUiThread(this, opCode, resultData)) {
			return;
		}
		String responseMessage = "";
		switch (opCode) {
		case 1030:
			// The list is cleared before the retcode is checked, so a failed reply leaves it empty
			// and the adapter is still notified.
			if (itemList != null) {
				itemList.clear();
			}
			SelectClassifyRsp selectClassifyResponse = (SelectClassifyRsp) resultData;
			if (selectClassifyResponse.getRetcode() == 0) {
				Iterator<MyFile> fileIterator = selectClassifyResponse.getFileList().iterator();
				while (fileIterator.hasNext()) {
					MyFile currentFile = (MyFile) fileIterator.next();
					FileItem2 newItem = new FileItem2();
					newItem.setFile(currentFile);
					newItem.setIconRes(R.drawable.format_folder);
					// Each item takes the classify id of the reply, not one of its own.
					newItem.setClassifyId(selectClassifyResponse.getClassifyId());

					itemList.add(newItem);
				}
			}
			messageHandler.dispatchMessage(messageHandler.obtainMessage(1)); // the adapter is told in this turn
			break;

		case 1031:
			AddFolderClassifyRsp addClassifyRsp = (AddFolderClassifyRsp) resultData;
			// Retcodes other than 0, 4 and 7 show no text.
			switch (addClassifyRsp.getRetcode()) {
			case 0:
				responseMessage = "已添加";
				postMessage(responseMessage, -1);
				break;
			case 4:
				responseMessage = "文件路径错误";
				postMessage(responseMessage, -1);
				break;
			case 7:
				responseMessage = "已经存在，无需再次添加";
				postMessage(responseMessage, -1);
				break;
			}
			break;

		case 1032:
			DELFolderClassifyRsp delClassifyRsp = (DELFolderClassifyRsp) resultData;
			switch (delClassifyRsp.getRetcode()) {
			case 0:
				// A successful delete reloads the whole list with mode 1 before the text is
				// posted.
				this.loadMode = 1;
				AppContext.executor.execute(this.loadTask);

				responseMessage = "已取消";
				postMessage(responseMessage, -1);
				break;
			case 4:
				responseMessage = "文件路径错误";
				postMessage(responseMessage, -1);
				break;
			}
			break;

		case 1035:
			DirInfoRsp dirInfoRsp = (DirInfoRsp) resultData;
			// A directory with no files or a failed reply only shows a message; no task is built.
			if ((dirInfoRsp.getFileCount() == 0) || (dirInfoRsp.getRetcode() != 0)) {
				responseMessage = getString(R.string.download_empty_floader);
				postMessage(responseMessage, -1);
				break;
			}
			int fileCount = dirInfoRsp.getFileCount();
			responseMessage = getString(R.string.add_downlaod_task);
			postMessage(responseMessage, -1);

			MyFile myFile = this.selectedItem.getFile();

			String fileType = "";
			// Example: a directory gives "Directory", a file with a type gives
			// MimeTypeResolver.getCategory of that type, and a file with a null or empty type
			// gives "Other".
			if (myFile.getIsDir() == 1) {
				fileType = "Directory";
			} else if (this.selectedItem.getFileType() != null && !this.selectedItem.getFileType().equals("")) {
				fileType = MimeTypeResolver.getCategory(this.selectedItem.getFileType());
			} else {
				fileType = "Other";
			}
			
			DownloadTask downTask = new DownloadTask();
			downTask.setDeviceId(tasks.get(taskIndex).getName());

			downTask.setServerUrl("http://" + tasks.get(taskIndex).getHost() + ":" + tasks.get(taskIndex).getPort() + "/");

			String fileName = this.selectedItem.getFile().getName();
			// The name must contain a backslash; for "C:\dir\a.jpg" the remote path is "C:\dir"
			// and the file name "a.jpg", while a name without one makes substring(0, -1) throw.
			downTask.setRemotePath(fileName.substring(0, fileName.lastIndexOf("\\")));

			downTask.setFileName(fileName.substring(fileName.lastIndexOf("\\") + 1));

			// Files are stored under the task name, then download, then the type folder chosen
			// above.
			downTask.setLocalPath(tasks.get(taskIndex).getName() + "/download/" + fileType);

			// This value replaces the device id set from the task name earlier; for a storage name
			// "box-7" it is "7", and with no hyphen it is the whole name.
			downTask.setDeviceId(AppContext.storage.getName().substring(AppContext.storage.getName().lastIndexOf("-") + 1));
			downTask.setModifyTime(this.selectedItem.getFile().getModifyTime());

			// A directory's total size is the file count from DirInfoRsp, not a byte size.
			if (myFile.getIsDir() == 1) {
				downTask.markAsDirectory();
				downTask.setTotalSize(fileCount);
			} else {
				downTask.setTotalSize(myFile.getSize());
			}

			Intent downloadIntent = new Intent(this, DownloadService.class);

			Bundle taskBundle = new Bundle();
			taskBundle.putSerializable("download", downTask);
			downloadIntent.putExtras(taskBundle);
			startService(downloadIntent);
			// The item's state is set to -1 only after the service has been started.
			this.selectedItem.setState(-1);
			break;
		}
	}

	@Override
	public final void onToggled(int viewIndex, boolean isSelected) {
		// Deselecting does nothing; only a selection picks the item and sends loadMode 3.
		if (isSelected) {
			this.selectedItem = itemList.get(viewIndex);
			this.loadMode = 3;
			AppContext.executor.execute(this.loadTask);
		}
	}
	
	@Override
	public final void onItemResult(int viewIndex, Object resultData) {
		
	}

	/**
	 * Tapping the empty text calls this; onRefresh makes the same request for the list's refresh
	 * gesture.
	 */
	public final void refreshList() {
		this.loadMode = 1;
		AppContext.executor.execute(this.loadTask);
	}

	@Override
	public final void onRefresh() {
		this.loadMode = 1;
		AppContext.executor.execute(this.loadTask);
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.l_empty_list:
			refreshList();
			break;
		case R.id.download_upload_relative:
			// With queued tasks the transfer pager opens, otherwise the download manager.
			if (AppContext.getTaskCount() > 0) {
				intent = new Intent(this, NetViewPagerActivity.class);
				startActivity(intent);
			}
			else {
				intent = new Intent(this, DownloadManagerActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.add_linear:
			intent = new Intent(this, PCDiskManagerActivity.class);
			intent.putExtra("AddORDownload", cyType + 1);
			startActivity(intent);
			// Reports stat 15 after the picker activity is launched.
			StatManager.getInstance().reportStat(15, this);
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_cy_manager);

		// Both extras default when missing: cyType to 0 and manager_view to false.
		cyType = getIntent().getIntExtra("cyTypestat", 0);
		managerView = getIntent().getBooleanExtra("manager_view", false);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConstants.ACTION_TRANSFER_STATE);
		registerReceiver(receiver, intentFilter);

		this.emptyText = ((TextView)findViewById(R.id.l_empty_list));
		// Kept when already present, so a new instance starts with the previous instance's items
		// until a reload arrives.
		if (itemList == null) {
			itemList = new ArrayList<FileItem2>();
		}
		this.listView = ((MyListView)findViewById(R.id.files_listview));
		this.backLayout = ((LinearLayout)findViewById(R.id.back));
		this.backLayout.setBackgroundResource(R.drawable.back);
		this.backLayout.setVisibility(View.VISIBLE);

		this.downloadUploadLayout = ((RelativeLayout)findViewById(R.id.download_upload_relative));
		this.downloadUploadLayout.setVisibility(View.VISIBLE);
		this.downloadCount = ((TextView)findViewById(R.id.download_count_textview));
		this.downloadImage = ((ImageView)findViewById(R.id.download_image));
		this.titleBar = findViewById(R.id.title);
		this.addLayout = ((LinearLayout)findViewById(R.id.add_linear));
		this.titleName = ((TextView)findViewById(R.id.title_name));
		this.addText = ((TextView)findViewById(R.id.textview_add));

		if (this.managerView)
		{
			this.titleBar.setVisibility(View.GONE);
		}
		else {
			this.titleBar.setVisibility(View.VISIBLE);
		}

		// Values 4 and above leave the title and add text as the layout has them and only set the
		// document icon.
		switch (cyType) {
		case 0:
			this.titleName.setText(getString(R.string.cy_foader));
			this.addText.setText(getString(R.string.add_cy_foader));
			showEmptyIcon(R.drawable.empty_img);
			break;
		case 1:
			this.titleName.setText(getString(R.string.pc_img));
			this.addText.setText(getString(R.string.add_pc_img));
			showEmptyIcon(R.drawable.empty_img);
			break;
		case 2:
			this.titleName.setText(getString(R.string.pc_video));
			this.addText.setText(getString(R.string.add_pc_video));
			showEmptyIcon(R.drawable.empty_video);
			break;
		case 3:
			this.titleName.setText(getString(R.string.pc_audio));
			this.addText.setText(getString(R.string.add_pc_audio));
			showEmptyIcon(R.drawable.empty_musice);
			break;
		case 4:
		default:
			showEmptyIcon(R.drawable.empty_document);
		}

		this.listView.setRefreshListener(this);

		this.backLayout.setOnClickListener(this);
		this.downloadUploadLayout.setOnClickListener(this);
		this.addLayout.setOnClickListener(this);
		this.emptyText.setOnClickListener(this);

		// Item clicks go to a separate listener that receives this activity.
		this.listView.setOnItemClickListener(new ImageItemClickListener(this));
	}

	
	private void showEmptyIcon(int icon) {
		// The same fixed text is used for every cyType; only the top drawable changes.
		this.emptyText.setText("没有图片快捷文件夹");
		Drawable drawableIcon = getResources().getDrawable(icon);

		// The drawable is placed above the text at its intrinsic size.
		this.emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawableIcon, null, null);
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters the receiver registered in onCreate before the base class tears down.
		unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && 
			(event.getRepeatCount() == 0)) {
		}
		// Every key, back included, is passed on to the base class.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// resetIfInvalid runs before the badge is redrawn, and both run before the base onResume.
		resetIfInvalid();
		updateDownloadBadge();
		super.onResume();
	}

}
