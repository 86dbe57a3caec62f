/*
 * Shows the PC shortcut folders of one category (documents, images, videos or audio, chosen by the
 * launching Intent) and lets the user reload them, move one to another category, remove it or
 * queue it for download. User actions from clicks, toggles, pull-to-refresh and item menus each
 * set loadMode and hand the one shared loadThread to AppContext.executor. Replies come back
 * through onObjectResult by request id; it rebuilds the static fileItems list, shows notices
 * through messageHandler, or builds a DownloadTask and starts DownloadService. A broadcast
 * receiver for the transfer-state action is registered in onCreate and removed in onDestroy.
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
import java.util.List;

/**
 * 文档快捷文件夹
 */
public class DocumentActivity extends BaseActivity implements View.OnClickListener,
		OperationListener, ToggleListener, ObjectResultListener,
		RefreshListener {
	/**
	 * Static, so the list outlives this activity and is shared by every instance; onCreate only
	 * creates it when it is still null, and a list reply clears and refills it in place.
	 */
	public static List<FileItem2> fileItems = null;

	/**
	 * Title bar, hidden when the screen is opened as a manager view.
	 */
	private View titleView;
	/**
	 * Must stay registered only between onCreate and onDestroy, which register and unregister it
	 * as a pair.
	 */
	private BroadcastReceiver receiver = new DocumentReceiver(this);

	/** 数据为空时的文本提示 */
	TextView emptyTextView;


	/**
	 * Reports pull-to-refresh back to onRefresh and item taps to DocumentItemClickListener.
	 */
	MyListView filesListView = null;

	FileListAdapter adapter = null;

	/** 分类标识：0:表示文档，1：表示图片，2：表示视屏，3：表示音频 */
	public int cyType = 0;
	/**
	 * Read once from the "manager_view" extra in onCreate.
	 */
	private boolean managerView = false;

	/** 添加 */
	private LinearLayout addLayout = null;
	/** 添加名称*/
	private TextView  addTextView = null;

	/** 返回 */
	private LinearLayout backLayout = null;
	/** 标题名称 */
	private TextView titleName = null;

	/** 下载与上传 */
	private RelativeLayout downloadUploadLayout = null;
	/** 下载或上传 按钮 */
	private ImageView downloadImage = null;
	/** 数量提示 */
	private TextView downloadCountView = null;

	/**
	 * 加载线程
	 */
	int loadMode = 1;
	/**
	 * One task object is reused for every request, so loadMode and the selection fields must be
	 * set before each execute call.
	 */
	private Thread loadThread = new DocumentTaskThread(this);
	// 消息队列
	private Handler messageHandler = new DocumentHandler(this);

	/**
	 * The row the current action applies to; later replies (move, download) read it, so it must be
	 * set before the request is sent.
	 */
	FileItem2 selectedItem = null;
	String selectedFileName = "";

	// 以消息类型 -2 发送消息
	static void postNotice(DocumentActivity activity, String content) {
		// Type -2 separates these notices from the -1 notices that the activity posts itself.
		activity.postMessage(content, -2);
	}
	
	// 发送消息
	private void postMessage(String content, int type) {
		// The message carries its type in what and the text in obj, and is queued rather than
		// shown at once.
		Message m = new Message();
		m.what = type;
		m.obj = content;
		messageHandler.sendMessage(m);
	}

	// 显示空列表时的文本和图片
	private void showEmptyView(int i) {
		// The text is the same for every category; only the picture passed in changes.
		emptyTextView.setText("没有文档快捷文件夹");
		Drawable img_on = getResources().getDrawable(i);
		emptyTextView

		.setCompoundDrawablesWithIntrinsicBounds(null, img_on, null, null);
	}
	final void updateDownloadCount() {
		// With no tasks the badge is hidden and the plain icon shown; with 3 tasks the badge reads
		// "3" and the transfer icon replaces it.
		if (AppContext.getTaskCount() == 0) {
			downloadCountView.setVisibility(View.GONE);
			downloadImage.setBackgroundResource(R.drawable.clipboard_download);
		} else {
			downloadCountView.setVisibility(View.VISIBLE);
			downloadCountView.setText(String.valueOf(AppContext.getTaskCount()));
			downloadImage.setBackgroundResource(R.drawable.upload_download_icon);
		}

	}
	@Override
	public final void onItemStarted(int id) {
	}

	/**
	 * id is the category of the current view (0–3), or 4 or 5 for actions outside the category
	 * menus. Position 1 asks for mode 6 with the item's name; positions 2–4 move the item to the
	 * other three categories in ascending order, skipping the current one. For example, in the
	 * image view (id 1), position 3 sets classify id 2. position is also used as the index into
	 * fileItems, so it must be a valid index there.
	 */
	@Override
	public final void onItemProgress(int id, int position) {
		selectedItem = fileItems.get(position);
		switch (id) {
		case 0: // 文档视图
			switch (position) {
			case 1:
				loadMode = 6;
				selectedFileName = selectedItem.getFile().getName();
				AppContext.executor.execute(loadThread);
				break;
			case 2:
				selectedItem.setClassifyId(1);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			case 3:
				selectedItem.setClassifyId(2);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			case 4:
				selectedItem.setClassifyId(3);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			}
			break;
		case 1: // 图片视图
			switch (position) {
			case 1:
				loadMode = 6;
				selectedFileName = selectedItem.getFile().getName();
				AppContext.executor.execute(loadThread);
				break;
			case 2:
				selectedItem.setClassifyId(0);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			case 3:
				selectedItem.setClassifyId(2);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			case 4:
				selectedItem.setClassifyId(3);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			}
			break;
		case 2: // 视屏视图
			switch (position) {
			case 1:
				loadMode = 6;
				selectedFileName = selectedItem.getFile().getName();
				AppContext.executor.execute(loadThread);
				break;
			case 2:
				selectedItem.setClassifyId(0);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			case 3:
				selectedItem.setClassifyId(1);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			case 4:
				selectedItem.setClassifyId(3);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			}
			break;
		case 3: // 音频视图
			switch (position) {
			case 1:
				loadMode = 6;
				selectedFileName = selectedItem.getFile().getName();
				AppContext.executor.execute(loadThread);
				break;
			case 2:
				selectedItem.setClassifyId(0);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			case 3:
				selectedItem.setClassifyId(1);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			case 4:
				selectedItem.setClassifyId(2);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
				break;
			}
			break;
		case 4:
			// Mode 3 is the same request that onToggled sends for a switched-on row.
			loadMode = 3;
			AppContext.executor.execute(loadThread);
			break;
		case 5:
			loadMode = 6;
			selectedFileName = selectedItem.getFile().getName();
			AppContext.executor.execute(loadThread);
			break;

		default:
			break;
		}

	}


	@Override
	public final void onObjectResult(int id, Object result) {
		// The base class decides whether to handle this reply now; a false result ends the call
		// with nothing changed.
		if (!onUiThread(this, id, result)) {
			return;
		}
		switch (id) {
		case 1030: // 获取文档列表
			// Cleared even when the reply reports an error, so a failed load leaves the list
			// empty.
			if (fileItems != null) {
				fileItems.clear();
			}
			SelectClassifyRsp rsp = (SelectClassifyRsp) result;
			if (rsp.getRetcode() == 0) {
				for (MyFile myFile : rsp.getFileList()) {
					FileItem2 fileItem = new FileItem2();
					fileItem.setFile(myFile);
					fileItem.setIconResId(R.drawable.format_folder);
					// Every folder takes the category id from the reply, not from cyType.
					fileItem.setClassifyId(rsp.getClassifyId());
					fileItems.add(fileItem);
				}
			}
			messageHandler.dispatchMessage(messageHandler.obtainMessage(1)); // the adapter is told in this turn
			break;
		case 1031: // 添加文件夹到分类
			AddFolderClassifyRsp addRsp = (AddFolderClassifyRsp) result;
			// Return codes other than 0, 4 and 7 produce no notice.
			switch (addRsp.getRetcode()) {
			case 0:
				postMessage("已添加", -1);
				break;
			case 4:
				postMessage("文件路径错误", -1);
				break;
			case 7:
				postMessage("已经存在，无需再次添加",-1);
				break;
			}
			break;
		case 1032: // 从分类中删除
			DELFolderClassifyRsp deleteRsp = (DELFolderClassifyRsp) result;
			switch (deleteRsp.getRetcode()) {
			case 0:
				// After a successful removal the list is loaded again in mode 1, so the removed
				// folder disappears.
				loadMode = 1;
				AppContext.executor.execute(loadThread);
				postMessage("已取消", -1);
				break;
			case 4:
				postMessage("文件路径错误", -1);
				break;
			}
			break;
		case 1035:
			DirInfoRsp dirInfo = (DirInfoRsp) result;
			// A folder reply with zero files, or any non-zero return code, only shows the
			// empty-folder notice and starts no download.
			if (dirInfo.getFileCount() != 0 && dirInfo.getRetcode() == 0) {
				int size = dirInfo.getFileCount();

				// 添加下载任务
				postMessage(this.getString(R.string.add_downlaod_task), -1);
				MyFile file = selectedItem.getFile();
				// 保存文件类型
				String fileType = "Other";

				// Directories are stored under "Directory", files without a suffix under "Other",
				// and other files under the type name MimeTypeResolver gives for their suffix.
				if (file.getIsDir() == 1) {
					fileType = "Directory";
				} else if (selectedItem.getFileSuffix() == null
						|| selectedItem.getFileSuffix().equals("")) {
					fileType = "Other";
				} else {
					MimeTypeResolver mime = new MimeTypeResolver();
					fileType = mime.getFileTypeName(selectedItem
							.getFileSuffix());
				}
				DownloadTask downloadTask = new DownloadTask();

				downloadTask.setDeviceName(tasks.get(taskIndex).getName());
				downloadTask.setBaseUrl("http://"
						+ tasks.get(taskIndex).getHost() + ":"
						+ tasks.get(taskIndex).getPort() + "/");
				String path = selectedItem.getFile()
						.getName();
				// The name must contain a backslash: "D:\docs\a.txt" gives remote dir "D:\docs"
				// and file name "a.txt".
				downloadTask.setRemoteDir(path.substring(0, path.lastIndexOf("\\")));
				downloadTask.setFileName(path.substring(path.lastIndexOf("\\") + 1));
				// For example, a computer called "PC" and a folder give "PC/download/Directory".
				downloadTask.setLocalPath(tasks.get(taskIndex)
						.getName()
						+ "/download/" + fileType);
				// Keeps the part after the last hyphen of the storage name, e.g. "Phone-SD" gives
				// "SD".
				downloadTask.setDeviceName(AppContext.storage.getName().substring(
						AppContext.storage.getName().lastIndexOf("-") + 1));
				// 设置修改时间
				downloadTask.setModifyTime(selectedItem.getFile()
						.getModifyTime());
				// A directory's size is the file count from the folder reply; a file uses its own
				// byte size.
				if (file.getIsDir() == 1) {
					downloadTask.markAsDirectory();
					downloadTask.setSize(size);
				} else {
					downloadTask.setSize((file.getSize()));
				}

				// 下载
				Intent intent_Service = new Intent(DocumentActivity.this,
						DownloadService.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("download", downloadTask);
				intent_Service.putExtras(bundle);
				startService(intent_Service);
				// The row's status becomes -1 once the download service has been started.
				selectedItem.setStatus(-1);
			} else {
				postMessage(this.getString(R.string.download_empty_floader), -1);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public final void onItemResult(int id, Object result) {
	}

	// 当列表重新需要重新加载时调用
	public final void reloadList() {
		// Mode 1 is the plain list load, used here, by onRefresh and after a removal.
		loadMode = 1;
		AppContext.executor.execute(loadThread);
	}

	@Override
	public final void onToggled(int position, boolean isOn) {
		// Switching a row off sends nothing; switching it on selects that row and sends a mode 3
		// request.
		if (isOn) {
			this.selectedItem = fileItems.get(position);
			loadMode = 3;
			AppContext.executor.execute(loadThread);
		}

	}

	@Override
	public final void onRefresh() {
		loadMode = 1;
		AppContext.executor.execute(loadThread);
	}

	/**
	 * 文档
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back: // 返回
			this.finish();
			break;

			 case R.id.download_upload_relative:
			 // With active tasks the transfer pager opens, otherwise the download manager.
			 if(AppContext.getTaskCount()>0){
			 startActivity(new Intent(this, NetViewPagerActivity.class));
			 }else{
			 startActivity(new Intent(this, DownloadManagerActivity.class));
			 }
			break;
			/** 开启电脑硬盘目录 */
			case R.id.add_linear:
				intent = new Intent(this, PCDiskManagerActivity.class);
				// The extra is one more than the category, e.g. images (1) send 2.
				intent.putExtra("AddORDownload", cyType + 1);
				this.startActivity(intent);
				StatManager.getInstance().reportStat(15, this);
				break;
		case R.id.l_empty_list: // 重新加载文件列表
			reloadList();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_cy_manager);
		Intent intent = getIntent();

		// 获取是哪类文档快捷视图 0表示文档，1：图片， 2：视频，3：音频
		cyType = intent.getIntExtra("cyTypestat", 0);
		//判断页面是添加快捷还是管理快捷
		managerView= intent.getBooleanExtra("manager_view", false);
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_TRANSFER_STATE);
		this.registerReceiver(receiver, filter);
		
		emptyTextView = (TextView) findViewById(R.id.l_empty_list);
		// An existing list from an earlier instance is kept and reused.
		if (fileItems == null) {
			fileItems = new ArrayList<FileItem2>();
		}
		filesListView = (MyListView) findViewById(R.id.files_listview);
		// 返回
		 backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		/** 显示上传和下载 */
		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.VISIBLE);
		downloadCountView = (TextView) findViewById(R.id.download_count_textview);
		downloadImage = (ImageView) findViewById(R.id.download_image);

		// 显示隐藏标题
	     titleView = findViewById(R.id.title);
	     addLayout = (LinearLayout) findViewById(R.id.add_linear);
		 titleName = (TextView) findViewById(R.id.title_name);
		 addTextView = (TextView) findViewById(R.id.textview_add);
		// A manager view hides the whole title bar, including the back and add controls.
		if(managerView){//如果是管理页面
			titleView.setVisibility(View.GONE);
		}else{
			titleView.setVisibility(View.VISIBLE);
		}
			
		// Case 0 has no break, so after setting the document texts it runs the default branch and
		// gets the document empty picture; unknown types get that picture too but keep the
		// layout's texts.
		switch (cyType) {
		case 0:
			titleName.setText(getString(R.string.cy_foader));
			
			addTextView.setText(getString(R.string.add_cy_foader));
		default:
			showEmptyView(R.drawable.empty_document);
			break;
		case 1:
			titleName.setText(getString(R.string.pc_img));
			addTextView.setText(getString(R.string.add_pc_img));
			showEmptyView(R.drawable.empty_img);
			break;
		case 2:
			titleName.setText(getString(R.string.pc_video));
			addTextView.setText(getString(R.string.add_pc_video));
			showEmptyView(R.drawable.empty_video);
			break;
		case 3:
			titleName.setText(getString(R.string.pc_audio));
			addTextView.setText(getString(R.string.add_pc_audio));
			showEmptyView(R.drawable.empty_musice);
			break;
		}

		filesListView.setRefreshListener(this);
		backLayout.setOnClickListener(this);
		downloadUploadLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		emptyTextView.setOnClickListener(this);
		filesListView.setOnItemClickListener(new DocumentItemClickListener(this));
	}
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 返回
		case KeyEvent.KEYCODE_BACK:
			// The repeat count is read but not used; the back key is handled by the superclass.
			event.getRepeatCount();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
		// The badge is refreshed on every return to the screen, so it shows tasks added or
		// finished elsewhere.
		resetIfInvalid();
		updateDownloadCount();
		super.onResume();
	

	}
}
