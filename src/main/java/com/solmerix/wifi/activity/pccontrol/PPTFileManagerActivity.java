/*
 * Lists one folder on the connected PC, showing subfolders and only .ppt, .pptx and .dps files,
 * and queues downloads of them. UI events set loadMode, and sometimes pendingPath or the selected
 * item's command, then run the shared loadThread on AppContext.executor. Results come back through
 * onObjectResult, which builds fileItems and preview URLs and posts to messageHandler: what 1
 * means a listing is ready, -1 carries toast text, -2 means authentication is needed. currentPath
 * uses backslash separators, and refreshPathBar turns it into clickable breadcrumbs. When
 * PCDiskManagerActivity.addOrDownloadMode is nonzero, the screen acts as a folder selector using
 * loadModes 2, 3 and 5 instead of downloads.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.activity.listview.MyListView;
import com.solmerix.wifi.activity.listview.RefreshListener;
import com.solmerix.wifi.activity.setting.MenuActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.DirInfoRsp;
import com.solmerix.wifi.net.vo.FindFolderRsp;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PPTFileManagerActivity extends BaseActivity implements View.OnClickListener,OperationListener,FileListener,ToggleListener,ObjectResultListener,RefreshListener{

	/**
	 * Set to the starting path only when checkPathName is given, otherwise null; atRoot can become
	 * true only while it is non-null.
	 */
	String rootPath;
	/**
	 * Display name that replaces rootPath in the path bar.
	 */
	String checkPathName;
	//当前操作Path
	String currentPath = "";
	/**
	 * Target path for loadMode 6, joined with "/" rather than the backslash used in currentPath.
	 */
	String pendingPath = "";
	//当前路径数组
	List<String> pathSegments = null;
	MyListView fileListView = null;
	List<FileItem2> fileItems = null;
	/**
	 * Preview URLs, rebuilt on each listing; folders and files that cannot be previewed add no
	 * entry, so its indexes do not line up with fileItems.
	 */
	private ArrayList<String> urlList = new ArrayList<String>();
	FileListAdapter adapter = null;
	//左上角返回按钮
	private LinearLayout backButton = null;
	//右上角下载按钮
	private RelativeLayout downloadButton = null;
	//标题栏TextView
	private TextView titleView = null;
	//图标View
	private ImageView iconView = null;
	private MyFile diskFile;

	private TextView downloadCountView = null;
	
	//当前路径放置的图片文本的LinearLayout
	LinearLayout pathTextLayout = null;

	//HorizontalScrollView可左右滑动的组件
	HorizontalScrollView pathScrollView = null;

	/**
	 * Set by refreshPathBar; when true, both back routes close the activity instead of going up a
	 * level.
	 */
	boolean atRoot = false;

	//路径项最小宽高
	float pathItemMinSize = 0f;
	
	TextView emptyView;

	/**
	 * When checked, re-queues the selected item with del=true so any local copy is deleted before
	 * downloading.
	 */
	@Override
	public final void onToggled(int id, boolean checked) {
		if(checked){
			startDownload(true,0);
		}
	}
	
	@Override
	public final void onFileStatus(int status){
	}

	private BroadcastReceiver mediaReceiver = new PptFileStatusReceiver(this);
	
	/**
	 * Set just before each run of loadThread; this class assigns values 1 to 6.
	 */
	int loadMode = 1;
	
	/**
	 * One Thread object that the executor runs again for each request, so overlapping requests
	 * share loadMode, pendingPath and selectedItem.
	 */
	Thread loadThread = new PptFileThread(this);

	//发送需要身份验证的消息
	static void postAuthMessage(PPTFileManagerActivity activity, String message){
		activity.postMessage(message, -2);
	}

	/**
	 * Matches tasks by file name only, so a same-named file in another folder picks up the same
	 * state. Task states 1 and 2 map to -1 and 3 maps to -3; other states leave the item
	 * unchanged, and later tasks overwrite earlier matches.
	 */
	private static void updateTaskStates(FileItem2 item) {
		if(DownloadService.downloadTasks!=null){
			for (DownloadTask task : DownloadService.downloadTasks) {
				if(task.getFileName().equals(item.getFile().getName())){
					switch(task.getState()){
					case 1:
						item.setState(-1);break;
					case 2:
						item.setState(-1);break;
					case 3:
						item.setState(-3);break;
					}
				}
			}
		}
	}
	
	//根据当前路径刷新顶部路径栏
	static void refreshPathBar(PPTFileManagerActivity activity) {
		activity.pathTextLayout.removeAllViews();
		String[] segments;
		if(activity.rootPath==null){
			segments = activity.currentPath.split("\\\\");
			activity.atRoot = false;
		}else{
			if(activity.rootPath.equals(activity.currentPath)){
				activity.atRoot = true;
			}else{
				activity.atRoot = false;
			}
			segments = activity.currentPath.replace(activity.rootPath, activity.checkPathName).split("\\\\");
		}
		for(int i=0;i<segments.length;i++){
			if(segments[i]!=null&&!segments[i].equals("")){
				TextView pathView = new TextView(activity);
				pathView.setText(segments[i]);
				pathView.setTextColor(Color.parseColor("#999999"));
				pathView.setTextSize(activity.getResources().getDimension(R.dimen.file_path_top_textsize));
				StringBuilder pathBuilder = new StringBuilder();
				for(int j=0;j<=i;j++){
					try{
						pathBuilder.append(segments[j]);
						if(j!=i){
							pathBuilder.append("\\");
						}
					}catch(Exception e){
						break;
					}
				}
				pathView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				pathView.setMaxWidth((int)activity.getResources().getDimension(R.dimen.file_path_max_width));
				pathView.setSingleLine();
				pathView.setTag(pathBuilder.toString());
				pathView.setOnClickListener(new PptPathClickListener(activity));
				Drawable drawable = activity.getResources().getDrawable(R.drawable.sanjiao);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				pathView.setCompoundDrawables(null, null, drawable, null);
				pathView.setGravity(Gravity.CENTER);
				pathView.setMinHeight((int)activity.pathItemMinSize);
				pathView.setMinWidth((int)activity.pathItemMinSize);
				activity.pathTextLayout.addView(pathView);
			}
		}
		// Posted so the scroll runs after the new breadcrumb views are laid out.
		activity.pathScrollView.post(new ScrollToEndRunnable(activity));
	}
	
	private Handler messageHandler = new PptFileHandler(this);

	private FileItem2 selectedItem = null;
	
	/**
	 * Codes 1001 and 1036 are folded into the 10086 listing case.
	 */
	@Override
	public final synchronized void onObjectResult(int command, Object result){
		if(command==1001||command==1036){
			command = 10086;
		}
		switch(command){
		//获取当前目录下的文件
		case 10086:
			FindFolderRsp rsp = (FindFolderRsp)result;
			// Replies for any path other than currentPath are dropped, so a late reply after
			// navigating away cannot replace the list.
			if(currentPath.equals(rsp.getPathName())){
				if(rsp.getRetcode()==1){
					postMessage("需要身份验证", -2);
				}else{
					List<FileItem2> folders = new ArrayList<FileItem2>();
					List<FileItem2> pptFiles = new ArrayList<FileItem2>();
					if(urlList!=null){
						urlList.clear();
					}
					for(MyFile cInfo : rsp.getFileList()){
						FileItem2 file = new FileItem2();
						file.setFile(cInfo);
						file.setPath(rsp.getPathName());
						String fileName = cInfo.getName();
						// Only isDir 1 counts as a folder here; any other value goes through the
						// extension check.
						if(cInfo.getIsDir()==1){
							file.setIcon(R.drawable.format_folder);
							updateTaskStates(file);
							folders.add(file);
							continue;
						}
						try{
							// A name without a dot makes lastIndexOf return -1, so substring
							// throws and the file is skipped; "deck.PPTX" is kept with extension
							// ".PPTX".
							String fileType = fileName.substring(fileName.lastIndexOf("."));
							if(fileType.equalsIgnoreCase(".ppt")||fileType.equalsIgnoreCase(".pptx")||fileType.equalsIgnoreCase(".dps")){
								file.setExtension(fileType);
								file.setIcon(MimeTypeResolver.getIconRes(file.getExtension(), false));
								if(MimeTypeResolver.canPreview(file.getExtension())){
								StringBuilder modeBuilder = new StringBuilder();
								
								String model = modeBuilder.append("http://").append(BaseActivity.tasks.get(BaseActivity.taskIndex).getHost()).append(":").append(BaseActivity.tasks.get(BaseActivity.taskIndex).getPort()).append("/").append(URLEncoder.encode(file.getPath())).append("/").append(URLEncoder.encode(file.getFile().getName())).append("?d=").toString();
								// The device id is set up lazily, the first time a preview URL
								// needs it.
								if(AppContext.telephonyManager==null){
									AppContext.initDeviceId(this);
								}
								model = new StringBuilder(model).append(AppContext.deviceId).append("&k=").toString().replace("+", "%20").replace("%2F","/").replace("\\/", "/").replace("\\","/").replace("//", "/").replace("http:/", "http://");
								// sInfo is the path part, from the first "/" after the host up to
								// "?".
								String sInfo = model.substring(model.indexOf("/", model.indexOf("//")+2),model.lastIndexOf("?"));
								// The URL ends "?d=<deviceId>&k=<md5 of sInfo, the task's auth key
								// and keyPrefix>".
								String k = new StringBuilder(model).append(AppUtils.md5(new StringBuilder(sInfo).append(BaseActivity.tasks.get(BaseActivity.taskIndex).getAuthKey()).append(AppConstants.keyPrefix).toString())).toString();
								urlList.add(k);
								}
							}else{
								continue;
							}
						}catch(StringIndexOutOfBoundsException se){
							continue;
						}
						updateTaskStates(file);
						pptFiles.add(file);
					}
					// Folders come first, then PPT files, each group in server order.
					fileItems = folders;
					fileItems.addAll(pptFiles);
					// Passes the listed path so the handler knows which folder the list belongs
					// to.
					postMessage(rsp.getPathName(), 1);
				}
			}
			break;
		case 1035:	//得到文件个数，下载其目录
			DirInfoRsp drsp = (DirInfoRsp)result;
			// A reply with zero files shows the empty-folder toast; otherwise the count is used as
			// the directory task's size.
			if(drsp.getFileCount()==0){
				postMessage(this.getString(R.string.download_empty_floader), -1);
			}else{
				startDownload(false,drsp.getFileCount());
			}
			break;
		}
	}
	
	private void postMessage(String message,int status){
		Message msg = new Message();
		msg.what = status;
		msg.obj = message;
		messageHandler.sendMessage(msg);
	}
	
	/**
	 * Canonical paths resolve ".." and links, and the added separator stops "download/Doc" from
	 * matching "download/DocX". An IOException returns false, so nothing is deleted.
	 */
	private static boolean isInsideDir(File dir, File file){
		try{
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}catch(IOException e){
			return false;
		}
	}

	/**
	 * A folder goes under "Directory", a file with an extension under MimeTypeResolver's type
	 * folder, and anything else under "Other".
	 */
	private void startDownload(boolean del,int fileCount){
		try{
			postMessage(this.getString(R.string.add_downlaod_task), -1);
			MyFile mi = this.selectedItem.getFile();
			//获取文件类型，用于保存在对应的文件夹
			String mimeType = "";
			if(mi.getIsDir()==1){
				mimeType = "Directory";
			}else if(this.selectedItem.getExtension()!=null&&!this.selectedItem.getExtension().equals("")){
				MimeTypeResolver mtr = new MimeTypeResolver();
				mimeType = mtr.getTypeFolder(this.selectedItem.getExtension());
			}else{
				mimeType = "Other";
			}
			if(del){
				File typeDir = new File(AppConstants.storageRoot,"/"+AppConstants.appName+"/"+BaseActivity.tasks.get(BaseActivity.taskIndex).getName()+"/download/"+mimeType);
				File file = new File(AppConstants.storageRoot,"/"+AppConstants.appName+"/"+BaseActivity.tasks.get(BaseActivity.taskIndex).getName()+"/download/"+mimeType+"/"+mi.getName());
				if(file.exists()&&isInsideDir(typeDir, file)){
					file.delete();
				}
			}
			DownloadTask task = new DownloadTask();
			task.setOwner(BaseActivity.tasks.get(BaseActivity.taskIndex).getName());
			task.setServerUrl("http://"+BaseActivity.tasks.get(BaseActivity.taskIndex).getHost()+":"+BaseActivity.tasks.get(BaseActivity.taskIndex).getPort()+"/");
			task.setRemotePath(this.selectedItem.getPath());
			task.setFileName(this.selectedItem.getFile().getName());
			task.setSavePath(BaseActivity.tasks.get(BaseActivity.taskIndex).getName()+"/download/"+mimeType);
			// This second setOwner replaces the first, so the stored owner is the text after the
			// last "-" in the storage id.
			task.setOwner(AppContext.storage.getId().substring(AppContext.storage.getId().lastIndexOf("-")+1));
			task.setModifyTime(this.selectedItem.getFile().getModifyTime());
			// Directory tasks carry the file count from the 1035 reply as their size and file type
			// 2; files carry their byte size.
			if(mi.getIsDir()==1){
				task.prepareDirectory();
				task.setSize(fileCount);
				task.setFileType(2);
			}else{
				task.setSize(mi.getSize());
			}
			Intent intent = new Intent(this,DownloadService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("download", task);
			intent.putExtras(bundle);
			this.startService(intent);
			// -1 is the same state updateTaskStates gives for task states 1 and 2.
			this.selectedItem.setState(-1);
			this.adapter.notifyDataSetChanged();
			}catch(Exception e){}
	}

	//文件点击回调
	@Override
	public final synchronized void onItemStarted(int position) {
		try{
			this.selectedItem = this.fileItems.get(position);
		}catch(Exception e){
			return;
		}
		// In selector mode a tap toggles the item: -1 becomes 0 with loadMode 3, anything else
		// becomes -1 with loadMode 2.
		if(PCDiskManagerActivity.addOrDownloadMode!=0){
			if(this.selectedItem.getState()==-1){
				this.selectedItem.setState(0);
				loadMode = 3;
				AppContext.executor.execute(loadThread);
			}else{
				this.selectedItem.setState(-1);
				loadMode = 2;
				AppContext.executor.execute(loadThread);
			}
				this.adapter.notifyDataSetChanged();
		}else{
			//检查sd卡是否存在
			if(!AppUtils.isSdCardMounted()){
				Toast.makeText(getApplicationContext(), getString(R.string.sdcarderror), Toast.LENGTH_LONG).show();
				return;
			}
			MyFile mi = this.selectedItem.getFile();
			boolean hasFree = AppUtils.hasEnoughSpace(mi.getSize());
			if(!hasFree){
				Toast.makeText(getApplicationContext(), getString(R.string.sdcardnofree), Toast.LENGTH_LONG).show();
				return;
			}
			//获取文件类型，用于保存在对应的文件夹
			String mimeType = "";
			// Unlike startDownload, there is no Directory case here, so an item without an
			// extension is looked up under "Other".
			if(this.selectedItem.getExtension()!=null&&!this.selectedItem.getExtension().equals("")){
				MimeTypeResolver mtr = new MimeTypeResolver();
				mimeType = mtr.getTypeFolder(this.selectedItem.getExtension());
			}else{
				mimeType = "Other";
			}
			//检查文件是否下载
			File file = new File(AppConstants.storageRoot,"/"+AppConstants.appName+"/"+BaseActivity.tasks.get(BaseActivity.taskIndex).getName()+"/download/"+mimeType+"/"+mi.getName());
			// An existing local copy opens the prompt with this activity as listener; otherwise
			// the download is queued at once.
			if(file.exists()){
				String[] parameters = new String[]{
					this.getString(R.string.fileexist),
					this.getString(R.string.dialog_tips),
					this.getString(R.string.btn_ok),
					this.getString(R.string.btn_cancel)
				};
				new DialogHelper().showPromptDialog(this,this,parameters,position,0);
			}else{
				startDownload(false,0);
			}
		}
	}

	@Override
	public final void onItemResult(int operation, Object data) {
	}

	//文件操作回调
	@Override
	public final void onItemProgress(int position,int operation) {
		this.selectedItem = this.fileItems.get(position);
		switch(operation){
		case 0:
			this.loadMode = 6;
			this.pendingPath = this.selectedItem.getPath()+"/"+this.selectedItem.getFile().getName();
			AppContext.executor.execute(this.loadThread);
			break;
		case 1:
			this.selectedItem.setCommand(0);
			this.loadMode = 4;
			AppContext.executor.execute(this.loadThread);
			break;
		case 2:
			this.selectedItem.setCommand(1);
			this.loadMode = 4;
			AppContext.executor.execute(this.loadThread);
			break;
		case 3:
			this.selectedItem.setCommand(2);
			this.loadMode = 4;
			AppContext.executor.execute(this.loadThread);
			break;
		case 4:
			this.selectedItem.setCommand(3);
			this.loadMode = 4;
			AppContext.executor.execute(this.loadThread);
			break;
		}
	}
	
	@Override
	public final void onRefresh(){
		// Selector mode reloads with loadMode 5, normal mode with 1.
		if(PCDiskManagerActivity.addOrDownloadMode!=0){
			this.loadMode = 5;
		}else{
			this.loadMode = 1;
		}
		AppContext.executor.execute(this.loadThread);
	}

	@Override
	public final void onFileUpdate(int progress, long borderWidth, String borderColor) {
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			if(atRoot){
				this.finish();
				break;
			}
			// Goes up one level by cutting at the last backslash, e.g. "D:\Docs" becomes "D:"; a
			// path of 3 characters or fewer closes the screen.
			if(currentPath.length()>3){
				currentPath = currentPath.substring(0,currentPath.lastIndexOf("\\"));
				showLoading("查询文件...");
				if(PCDiskManagerActivity.addOrDownloadMode!=0){
					loadMode = 5;
				}else{
					loadMode = 1;
				}
				AppContext.executor.execute(this.loadThread);
			}else{
				this.finish();
			}
			break;
		case R.id.download_upload_relative:
			this.startActivity(new Intent(this,MenuActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_manager);
		Intent intent = getIntent();
		// A 3-character drive path such as "D:\" is shortened to "D:" below, after rootPath has
		// been copied from it.
		currentPath = intent.getStringExtra("diskName");
		Bundle extras = intent.getExtras();
		diskFile = (MyFile)extras.get("_myFile");
		checkPathName = intent.getStringExtra("checkPathName");
		if(checkPathName==null||checkPathName.equals("")){
			rootPath = null;
		}else{
			rootPath = currentPath;
		}
		if(currentPath!=null&&currentPath.length()==3){
			currentPath = currentPath.replace("\\","");
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_TRANSFER_STATE);
		this.registerReceiver(this.mediaReceiver, filter);
		if(this.fileItems==null){
			this.fileItems = new ArrayList<FileItem2>();
		}
		this.fileListView = (MyListView)this.findViewById(R.id.files_listview);
		this.backButton = (LinearLayout)this.findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		this.downloadButton = (RelativeLayout)this.findViewById(R.id.download_upload_relative);
		downloadButton.setVisibility(View.VISIBLE);
		this.downloadCountView = (TextView)this.findViewById(R.id.download_count_textview);
		this.emptyView = (TextView)this.findViewById(R.id.l_empty_list);
		this.titleView = (TextView)this.findViewById(R.id.title_name);
		// The title is chosen from the disk entry: isDir 1 gives local disk, desktop or its
		// description, 3 gives removable disk, and 2 gives system disk.
		if(PCDiskManagerActivity.addOrDownloadMode==0){
			if(diskFile!=null){
				String diskTitle = diskFile.getDesc();
				if(diskTitle==null||("".equals(diskTitle)&&diskFile.getIsDir()==1)){
					this.titleView.setText("本地磁盘");
				}else if(diskFile.getIsDir()==3){
					if(diskTitle==null||"".equals(diskTitle))
						titleView.setText("可移动磁盘");
					else
						this.titleView.setText(diskTitle);
				}else if(!"我的桌面".equals(diskTitle)&&diskFile.getIsDir()==1){
					this.titleView.setText(diskTitle);
				}else if("我的桌面".equals(diskTitle)&&diskFile.getIsDir()==1){
					this.titleView.setText("我的桌面");
				}else if(2==diskFile.getIsDir())
					this.titleView.setText("系统盘");
			}
		}else{
			this.titleView.setText("文件夹选择");
			this.emptyView.setText(getString(R.string.no_floader));
		}
		this.pathScrollView = (HorizontalScrollView)this.findViewById(R.id.scrollview);
		this.pathTextLayout = (LinearLayout)this.findViewById(R.id.path_text_linear);
		this.pathItemMinSize = this.getResources().getDimension(R.dimen.fileManagerActivity_filePath_w_h);
		this.fileListView.setRefreshListener(this);
		this.backButton.setOnClickListener(this);
		this.downloadButton.setOnClickListener(this);
		this.fileListView.setOnItemClickListener(new PptFileItemClickListener(this));
		showLoading("正在连接电脑...");
		if(PCDiskManagerActivity.addOrDownloadMode!=0){
			loadMode = 5;
		}else{
			loadMode = 1;
		}
		AppContext.executor.execute(this.loadThread);// 查询文件
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(mediaReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; auto-repeats go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(atRoot){
				return super.onKeyDown(keyCode, event);
			}
			if(currentPath.length()>3){
				currentPath = currentPath.substring(0,currentPath.lastIndexOf("\\"));
				showLoading("查询文件...");
				if(PCDiskManagerActivity.addOrDownloadMode!=0){
					loadMode = 5;
				}else{
					loadMode = 1;
				}
				AppContext.executor.execute(this.loadThread);
			}else{
				return super.onKeyDown(keyCode, event);
			}
			// Returns false without calling super after going up a level, so the activity stays
			// open.
			return false;
		}else{
			return super.onKeyDown(keyCode, event);	
		}
	}

	@Override
	public void onResume() {
		this.resetIfInvalid();
		super.onResume();
	}
}
