/*
 * Lists the PC-side files filed under one category, which comes from the cyTypestat extra, and
 * lets the user re-file, open, download or add them. User actions set loadMode and then hand the
 * same loadThread to AppContext.executor. Results arrive through onObjectResult, keyed by command
 * number; it rebuilds the static selectedFiles list, posts notices through messageHandler or
 * starts DownloadService. onResume reloads each time the screen returns, and the transfer-state
 * receiver registered in onCreate is unregistered in onDestroy.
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
 * 电脑端分类文件列表（常用文件夹、图片、视频、音乐）
 * */
public class CYActivity extends BaseActivity implements View.OnClickListener, OperationListener, 
	ToggleListener, ObjectResultListener, RefreshListener {
	
	/**
	 * This field is static, so it outlives a single activity instance. onCreate creates it only
	 * when it is null, and the 1030 result clears and refills it.
	 */
	public static List<FileItem2> selectedFiles = null;
	private View titleBar;
	MyListView fileListView = null;
	FileListAdapter fileAdapter = null;
	/**
	 * Also picks the title, add label and empty hint in onCreate; onItemProgress ignores values
	 * outside 0 to 3.
	 */
	public int category = 0;//0文件夹,1图片,2视频,3音乐
	private boolean managerView = false;//为真时隐藏标题栏
	private LinearLayout addLayout = null;
	private TextView addText = null;
	private LinearLayout backLayout = null;
	private TextView titleName = null;
	private RelativeLayout downloadUploadLayout = null;
	private ImageView downloadIcon = null;
	private TextView downloadCount = null;
	private BroadcastReceiver refreshReceiver = new CYActivityReceiver(this);
	TextView emptyText;

	/**
	 * Packs the text into obj and the code into what for messageHandler; -1 is used in this class
	 * for plain notices.
	 */
	private void showMessage(String message, int cmd) {
    	Message msg = new Message();
		msg.what = cmd;
		msg.obj = message;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Posts with code -2, which is kept apart from the -1 notices.
	 */
	static void postError(CYActivity activity, String message) {
		activity.showMessage(message, -2);
	}
	
    /**
     * Set just before each submission of loadThread: 1 reloads (on resume, on pull-to-refresh,
     * after a delete), 2 after a category change, 3 on a checked toggle, and 6 on menu option 0.
     */
    int loadMode = 1;
	/**
	 * One Thread object is reused as a Runnable, so every submission runs this same instance's run
	 * on an executor thread.
	 */
	private Thread loadThread = new CYTaskThread(this);
    
    private Handler messageHandler = new CYActivityHandler(this);
    FileItem2 selectedItem = null;
    String selectedName = "";
    
	/**
	 * 无文件提示
	 */
    private void showEmptyHint(int drawableId) {
    	emptyText.setText("您还木有添加哦~!~");
    	Drawable top = getResources().getDrawable(drawableId);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
	}

    /** 刷新下载数量角标 */
	final void refreshDownloadBadge() {
		// A count of zero hides the badge and shows the plain clipboard icon; otherwise the count
		// is shown with the other icon.
		if (AppContext.getTaskCount() == 0) {
			downloadCount.setVisibility(View.GONE);
			downloadIcon.setBackgroundResource(R.drawable.clipboard_download);
		} else {
			downloadCount.setVisibility(View.VISIBLE);
			downloadCount.setText(String.valueOf(AppContext.getTaskCount()));
			downloadIcon.setBackgroundResource(R.drawable.upload_download_icon);
		}
	}
	@Override
	public final void onItemStarted(int position) {}

	/**
	 * 按所选选项修改条目分类或发起请求
	 * */
	@Override
	public final void onItemProgress(int position, int option) {
		// selectedItem is set even when the category check below returns early.
		selectedItem = selectedFiles.get(position);
		// 只处理0~3四种分类
		if (category < 0 || category > 3) {
			return;
		}
		// Shifted by one, so option 0 is case 1; options past 3 match no case and have no effect.
		switch (option + 1) {
		case 1:
			loadMode = 6;
			selectedName = selectedItem.getFile().getName();
			AppContext.executor.execute(loadThread);
			break;
		// Options 1 to 3 pick, in ascending order, the three categories other than the current
		// one: from category 0 they give 1, 2, 3, and from category 3 they give 0, 1, 2.
		case 2:
			switch (category) {
			case 0:
				selectedItem.setClassifyId(1);//移到图片
				break;
			case 1:
				selectedItem.setClassifyId(0);//移到文件夹
				break;
			case 2:
				selectedItem.setClassifyId(0);
				break;
			case 3:
				selectedItem.setClassifyId(0);
				break;
			}
			loadMode = 2;
			AppContext.executor.execute(loadThread);
			break;
		case 3:
			switch (category) {
			case 0:
				selectedItem.setClassifyId(2);
				break;
			case 1:
				selectedItem.setClassifyId(2);
				break;
			case 2:
				selectedItem.setClassifyId(1);
				break;
			case 3:
				selectedItem.setClassifyId(1);
				break;
			}
			loadMode = 2;
			AppContext.executor.execute(loadThread);
			break;
		case 4:
			switch (category) {
			case 0:
				selectedItem.setClassifyId(3);
				break;
			case 1:
				selectedItem.setClassifyId(3);
				break;
			case 2:
				selectedItem.setClassifyId(3);
				break;
			case 3:
				selectedItem.setClassifyId(2);
				break;
			}
			loadMode = 2;
			AppContext.executor.execute(loadThread);
			break;
		}
	}

	@Override
	public final void onObjectResult(int cmdNum, Object object) {
		// The rest of the method runs only when onUiThread returns true.
		if (!onUiThread(this, cmdNum, object)) {
			return;
		}
		switch (cmdNum) {
		/**
		 * 分类后更新界面
		 */
		case 1030:
			// The list is emptied even when the retcode is nonzero, which leaves it empty. Every
			// new item gets the folder icon and the response's classify id.
			if (selectedFiles != null) {
				selectedFiles.clear();
			}
			SelectClassifyRsp response = (SelectClassifyRsp) object;
			if (response.getRetcode() == 0) {
				for (MyFile f : response.getFileList()) {
					FileItem2 item = new FileItem2();
					item.setFile(f);
					item.setIcon(R.drawable.format_folder);
					item.setClassifyId(response.getClassifyId());
					selectedFiles.add(item);
				}
			}
			messageHandler.dispatchMessage(messageHandler.obtainMessage(1)); // the adapter is told in this turn
			break;
		/**
		 * 添加分类文件后更新界面
		 */
		case 1031:
			AddFolderClassifyRsp rsp = (AddFolderClassifyRsp) object;
			// Retcodes other than 0, 4 and 7 show nothing.
			switch (rsp.getRetcode()) {
			case 0:
				showMessage("已添加", -1);
				break;
			case 4:
				showMessage("文件路径错误", -1);
				break;
			case 7:
				showMessage("已经存在，无需再次添加", -1);
				break;
			}
			break;
		/**
		 * 删除分类文件后更新界面，
		 */
		case 1032:
			DELFolderClassifyRsp deleteRsp = (DELFolderClassifyRsp) object;
			switch (deleteRsp.getRetcode()) {
			case 0:
				// A successful delete starts a reload with loadMode 1 and then posts the notice.
				loadMode = 1;
				AppContext.executor.execute(loadThread);
				showMessage("已删除", -1);
				break;
			case 4:
				showMessage("文件路径错误", -1);
				break;
			}
			break;
		/**
		 * 文件夹信息返回后添加下载任务
		 */
		case 1035:
			DirInfoRsp dirInfo = (DirInfoRsp) object;
			// A folder with no files or a nonzero retcode stops here with the empty-folder notice,
			// so no download task is created.
			if (dirInfo.getFileCount() == 0 || dirInfo.getRetcode() != 0) {
				showMessage(getString(R.string.download_empty_floader), -1);
				break;
			}
			int dirCount = dirInfo.getFileCount();
			showMessage(getString(R.string.add_downlaod_task), -1);
			MyFile file = selectedItem.getFile();
			// This local shadows the category field, so the screen's category is untouched.
			// Directories become Directory, items without an extension become Other, and the rest
			// take the resolver's category.
			String category = "";
			if (file.getIsDir() == 1) {
				category = "Directory";
			} else if (selectedItem.getExt() == null || selectedItem.getExt().equals("")) {
				category = "Other";
			} else {
				category = MimeTypeResolver.getCategory(selectedItem.getExt());
			}
			
			DownloadTask downloadTask = new DownloadTask();
			downloadTask.setDeviceId(tasks.get(taskIndex).getId());
			downloadTask.setBaseUrl("http://" + tasks.get(taskIndex).getHost() + ":" + tasks.get(taskIndex).getHttpPort() + "/");
			String canonicalName = selectedItem.getFile().getName();
			// The remote name is split at its last backslash, so C:\docs\a.txt gives the directory
			// C:\docs and the file name a.txt.
			downloadTask.setDirectory(canonicalName.substring(0, canonicalName.lastIndexOf("\\")));
			downloadTask.setFileName(canonicalName.substring(canonicalName.lastIndexOf("\\") + 1));
			downloadTask.setRemotePath(tasks.get(taskIndex).getId() + "/download/" + category);
			downloadTask.setDeviceId(AppContext.storage.getName().substring(AppContext.storage.getName().lastIndexOf("-") + 1));
			downloadTask.setModifyTime(selectedItem.getFile().getModifyTime());
			// A directory is sized by the file count from the response, and a file by its getSize
			// value.
			if (file.getIsDir() == 1) {
				downloadTask.markDirectory();
				downloadTask.setSize(dirCount);
			} else {
				downloadTask.setSize(file.getSize());
			}
			Intent intent = new Intent(CYActivity.this, DownloadService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("download", downloadTask);
			intent.putExtras(bundle);
			startService(intent);
			selectedItem.setStatus(-1);
			break;
		}
	}

	@Override
	public final void onToggled(int position, boolean checked) {
		// Unchecking does nothing; checking selects the item and runs loadMode 3.
		if (checked) {
			selectedItem = selectedFiles.get(position);
			loadMode = 3;
			AppContext.executor.execute(loadThread);
		}
	}

	@Override
	public final void onItemResult(int cmdNum, Object object) {}

	/**
	 * 刷新回掉
	 */
	@Override
	public final void onRefresh() {
		loadMode = 1;
		AppContext.executor.execute(loadThread);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 添加分类事件处理逻辑
		 */
		case R.id.add_linear:
			Intent intent = new Intent(CYActivity.this, PCDiskManagerActivity.class);
			// Passes category plus one, so images (1) send 2; stat 15 is reported after the screen
			// is started.
			intent.putExtra("AddORDownload", category + 1);
			startActivity(intent);
			StatManager.getInstance().reportStat(15, CYActivity.this);
			break;
		/**
		 * 下载管理事件处理逻辑
		 */
		case R.id.download_upload_relative:
			// With active tasks the pager screen opens, otherwise the download manager; the count
			// is the same one the badge shows.
			if (AppContext.getTaskCount() > 0) {
				Intent intent2 = new Intent(this, NetViewPagerActivity.class);
				startActivity(intent2);
			} else {
				intent = new Intent(CYActivity.this, DownloadManagerActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.back:
			CYActivity.this.finish();
			break;
		}
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_cy_manager);
		// Missing extras default to category 0 and a visible title bar.
		category = getIntent().getIntExtra("cyTypestat", 0);
		managerView = getIntent().getBooleanExtra("manager_view", false);
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_TRANSFER_STATE);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(refreshReceiver, filter);
		emptyText = (TextView) findViewById(R.id.l_empty_list);
		// The list is created only once per loaded class, so a list left by an earlier instance is
		// reused as it is.
		if (selectedFiles == null) {
			selectedFiles = new ArrayList<FileItem2>();
		}
		fileListView = (MyListView) findViewById(R.id.files_listview);
		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.VISIBLE);
		downloadCount = (TextView) findViewById(R.id.download_count_textview);
		downloadIcon = (ImageView) findViewById(R.id.download_image);
		titleBar = findViewById(R.id.title);
		addLayout = (LinearLayout) findViewById(R.id.add_linear);
		titleName = (TextView) findViewById(R.id.title_name);
		addText = (TextView) findViewById(R.id.textview_add);
		
		if (managerView) {
			titleBar.setVisibility(View.GONE);
		} else {
			titleBar.setVisibility(View.VISIBLE);
		}
		switch (category) {// 0文件夹,1图片,2视频,3音乐
		case 0:
			titleName.setText(getString(R.string.cy_foader));
			addText.setText(getString(R.string.add_cy_foader));
			showEmptyHint(R.drawable.emptyfloader);
			break;
		case 1:
			titleName.setText(getString(R.string.pc_img));
			addText.setText(getString(R.string.add_pc_img));
			showEmptyHint(R.drawable.empty_img);
			break;
		case 2:
			titleName.setText(getString(R.string.pc_video));
			addText.setText(getString(R.string.add_pc_video));
			showEmptyHint(R.drawable.empty_video);
			break;
		case 3:
			titleName.setText(getString(R.string.pc_audio));
			addText.setText(getString(R.string.add_pc_audio));
			showEmptyHint(R.drawable.empty_musice);
			break;
		// Any other category keeps the layout's title and add label and only sets the document
		// empty hint.
		default:
			showEmptyHint(R.drawable.empty_document);
			break;
		}
		fileListView.setOnRefreshListener(this);
		backLayout.setOnClickListener(this);
		downloadUploadLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		fileListView.setOnItemClickListener(new CYItemClickListener(this));
		// 长按操作处理
		fileListView.setOnItemLongClickListener(new CYItemLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// Each return to the foreground refreshes the badge, shows the loading indicator and
		// starts a full reload; resetIfInvalid runs first.
		resetIfInvalid();
		refreshDownloadBadge();
		showLoading("正在连接电脑...");
		loadMode = 1;
		AppContext.executor.execute(loadThread);
		super.onResume();
	}
}
