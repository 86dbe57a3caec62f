/*
 * Browses the folders of a remote PC and, in normal mode, queues downloads of its entries. When
 * PCDiskManagerActivity.addOrDownloadMode is nonzero, it lists only folders and lets each be
 * marked or unmarked for a classify flag. Each UI action sets requestType, plus targetPath or
 * selectedItem where needed, then runs the shared workerThread on AppContext.executor. Results
 * return through onObjectResult, which rebuilds fileItems and posts to messageHandler. Paths use
 * backslash separators, and back navigation trims the last segment until the root or a
 * drive-length path is reached.
 */
package com.solmerix.wifi.activity.file;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.solmerix.wifi.activity.listview.MyListView;
import com.solmerix.wifi.activity.listview.RefreshListener;
import com.solmerix.wifi.activity.setting.MenuActivity;
import com.solmerix.wifi.adapter.FileListAdapter3;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.vo.AddFolderClassifyRsp;
import com.solmerix.wifi.net.vo.DELFolderClassifyRsp;
import com.solmerix.wifi.net.vo.DirInfoRsp;
import com.solmerix.wifi.net.vo.FindFolderRsp;
import com.solmerix.wifi.net.vo.MyFile;
import com.solmerix.wifi.service.DownloadService;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FileManagerActivity extends BaseActivity implements
		View.OnClickListener, OperationListener, FileListener, ToggleListener,
		ObjectResultListener, RefreshListener {

	/**
	 * Entry passed in as the "_myFile" extra; it is used only to pick the title in normal mode.
	 */
	private MyFile myFile;
	/**
	 * Starting path, set only when checkPathName is non-empty; otherwise null, and atRootPath then
	 * never becomes true.
	 */
	String rootPath;
	String checkPathName;
	/**
	 * Backslash-separated path of the folder being listed; listing responses for any other path
	 * are dropped.
	 */
	String currentPath = "";
	/**
	 * Folder path joined as parent + "/" + name, set before requestType 6 runs.
	 */
	String targetPath = "";

	List<String> pathList = null;
	MyListView fileListView = null;
	TextView emptyListView;
	List<FileItem2> fileItems = null;
	/**
	 * Rebuilt on each accepted listing; holds one signed URL per previewable file, in listing
	 * order.
	 */
	ArrayList<String> downloadUrls = new ArrayList<String>();
	FileListAdapter3 fileAdapter = null;

	private LinearLayout backButton = null;
	private RelativeLayout downloadUploadLayout = null;
	private TextView titleView = null;
	private ImageView headerImage = null;
	private TextView downloadCountView = null;

	LinearLayout pathLayout = null;
	HorizontalScrollView pathScrollView = null;
	/**
	 * True only when rootPath equals currentPath; back then finishes instead of moving up.
	 */
	boolean atRootPath = false;
	float pathItemMinSize = 0;

	private BroadcastReceiver stateReceiver = new FilePathReceiver(this);
	/**
	 * Chosen before each workerThread run: 1 or 5 for listing depending on mode, 2 or 3 when
	 * toggling a folder in select mode, 4 after a classify change, 6 before a folder count.
	 */
	int requestType = 1;
	/**
	 * A single Runnable instance reused for every request and handed to the executor, not started
	 * directly.
	 */
	Thread workerThread = new FileActionThread(this);
	private Handler messageHandler = new FileManagerHandler(this);

	/**
	 * Copies state from each queued DownloadTask whose file name equals the item's name. Task
	 * status 1 or 2 gives item status -1, status 3 gives -3, and any other status leaves the item
	 * unchanged. Matching is by name only, and if several tasks match, the last one with status 1
	 * to 3 decides.
	 */
	private static void syncDownloadStates(FileItem2 item) {

		if (DownloadService.downloadTasks != null) {
			for (DownloadTask task : DownloadService.downloadTasks) {
				if (task.getFileName().equals(item.getFile().getName())) {

					switch (task.getStatus()) {
					case 1:
						item.setStatus(-1);
						break;
					case 2:
						item.setStatus(-1);
						break;
					case 3:
						item.setStatus(-3);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Compares canonical paths, so ".." and links are resolved first. The trailing separator keeps
	 * dir "/a/b" from matching "/a/bc/x", and dir itself counts as outside. An IOException also
	 * counts as outside.
	 */
	private static boolean isWithin(File dir, File target) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Posts msg with what = ret so the handler shows it; callers pass 1 after a listing, and -1 or
	 * -2 for toasts.
	 */
	private void showMessage(String msg, int ret) {
		Message message = new Message();
		message.what = ret;
		message.obj = msg;
		messageHandler.sendMessage(message);
	}

	/**
	 * Static entry for helper classes; always posts with what -2.
	 */
	static void showMessage(FileManagerActivity activity, String msg) {
		activity.showMessage(msg, -2);
	}

	/**
	 * Rebuilds the clickable path bar from the current path; each segment's
	 * tag holds the full path up to that segment.
	 */
	void updatePathView() {
		pathLayout.removeAllViews();
		String[] segments;
		// With no root, segments come straight from currentPath.
		if (rootPath == null) {
			segments = currentPath.split("\\\\");
			atRootPath = false;
		} else {
			if (rootPath.equals(currentPath)) {
				atRootPath = true;
			} else {
				atRootPath = false;
			}
			// The root prefix is replaced by checkPathName, so the bar starts at that label. For
			// example, rootPath D:\data, checkPathName Docs and currentPath D:\data\x give the
			// segments Docs and x.
			segments = currentPath.replace(rootPath, checkPathName).split(
					"\\\\");
		}
		if (segments.length == 0) {
			pathLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < segments.length; i++) {
				if (segments[i] != null && !segments[i].equals("")) {
					TextView pathView = new TextView(this);
					pathView.setText(segments[i]);
					pathView.setTextColor(Color.parseColor("#999999"));
					pathView.setTextSize(getResources().getDimension(
							R.dimen.file_path_top_textsize));
					// The tag joins segments 0 to i with backslashes; for segments [D:, a, b] and
					// i = 2 it is D:\a\b.
					StringBuilder fullPath = new StringBuilder();
					for (int k = 0; k <= i; k++) {
						try {
							fullPath.append(segments[k]);
							if (k != i) {
								fullPath.append("\\");
							}
						} catch (Exception e) {
							break;
						}
					}
					pathView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					pathView.setMaxWidth((int) getResources().getDimension(
							R.dimen.file_path_max_width));
					pathView.setSingleLine();
					pathView.setTag(fullPath.toString());
					pathView.setOnClickListener(new PathButtonClickListener(this));
					Drawable drawable = getResources().getDrawable(
							R.drawable.sanjiao);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					pathView.setCompoundDrawables(null, null, drawable, null);
					pathView.setGravity(Gravity.CENTER);
					pathView.setMinHeight((int) pathItemMinSize);
					pathView.setMinWidth((int) pathItemMinSize);
					pathLayout.addView(pathView);
					pathLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		// Posted to the scroll view's queue, so it runs after this rebuild returns.
		pathScrollView.post(new FileScrollRunnable(this));
	}

	/**
	 * Set by onItemStarted and onItemProgress; startDownload and the worker act on whichever item
	 * was chosen last.
	 */
	FileItem2 selectedItem = null;

	/**
	 * Builds a DownloadTask for selectedItem and passes it to DownloadService through
	 * startService. The category folder is "Directory" for folders, "Other" for a missing or empty
	 * extension, and otherwise MimeTypeResolver's category. downloadFileCount matters only for
	 * folders. Any exception is logged and no task is queued.
	 */
	private void startDownload(boolean overwrite, int downloadFileCount) {
		try {
			DownloadTask task = new DownloadTask();

			MyFile selectedFile = selectedItem.getFile();
			String fileType = null;

			if (selectedFile.getIsDir() == 1) {
				fileType = "Directory";
			} else {
				if (selectedItem.getExtension() == null
						|| selectedItem.getExtension().equals("")) {
					fileType = "Other";
				} else {
					fileType = MimeTypeResolver.getCategory(selectedItem
							.getExtension());
				}
			}

			// When overwriting, the local copy is deleted only if its path resolves inside the
			// category folder, so a name containing ".." cannot reach files elsewhere.
			if (overwrite) {
				File dir = new File(AppConstants.storageRoot, "/"
						+ AppConstants.appName + "/"
						+ tasks.get(taskIndex).getPcName()
						+ "/download/" + fileType);
				File at = new File(dir, selectedFile.getName());
				if (isWithin(dir, at) && at.exists()) {
					at.delete();
				}
			}

			task.setOwner(tasks.get(taskIndex).getPcName());
			task.setServerUrl("http://"
					+ tasks.get(taskIndex).getIp() + ":"
					+ tasks.get(taskIndex).getPort() + "/");

			task.setRemotePath(selectedItem.getPathName());
			task.setFileName(selectedItem.getFile().getName());
			task.setSavePath(tasks.get(taskIndex).getPcName()
					+ "/download/" + fileType);
			// Owner is the account name after its last "-"; "ab-cd" gives "cd", and a name without
			// "-" is kept whole, since lastIndexOf returns -1.
			task.setOwner(AppContext.storage
					.getAccountName()
					.substring(
							AppContext.storage.getAccountName().lastIndexOf("-") + 1));
			task.setModifyTime(selectedItem.getFile().getModifyTime());
			// For a folder, size holds the file count rather than bytes.
			if (selectedFile.getIsDir() == 1) {
				task.markAsDirectory();
				task.setSize((long) downloadFileCount);
				task.setStatus(2);
			} else {
				task.setSize(selectedFile.getSize());
			}

			Intent intent = new Intent(FileManagerActivity.this,
					DownloadService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("download", task);
			intent.putExtras(bundle);
			startService(intent);
			showMessage(getString(R.string.add_downlaod_task), -1);

			// Marks the row with -1, the same value syncDownloadStates gives for task statuses 1
			// and 2, then redraws the list.
			selectedItem.setStatus(-1);
			fileAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e("FileManagerActivity", "download task not queued", e);
		}
	}

	/**
	 * An invalid position returns silently. In select mode a folder toggles: status -1 becomes 0
	 * with request 3, any other status becomes -1 with request 2. In normal mode it checks the SD
	 * card and free space, then prompts if the local file exists. A folder otherwise goes through
	 * a file-count request, and a file is queued directly.
	 */
	@Override
	public final synchronized void onItemStarted(int position) {

		try {
			selectedItem = this.fileItems.get(position);
		} catch (Exception e) {
			return;
		}

		if (PCDiskManagerActivity.addOrDownloadMode != 0) {

			if (selectedItem.getStatus() == -1) {
				selectedItem.setStatus(0);
				requestType = 3;
				AppContext.executor.execute(this.workerThread);
			} else {
				selectedItem.setStatus(-1);
				requestType = 2;
				AppContext.executor.execute(this.workerThread);
			}
			fileAdapter.notifyDataSetChanged();
		} else {
			if (!AppUtils.isSdCardMounted()) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.sdcarderror),
						Toast.LENGTH_LONG).show();
				return;
			}

			MyFile selectedFile = selectedItem.getFile();

			if (!AppUtils.hasEnoughSpace(selectedFile.getSize())) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.sdcardnofree),
						Toast.LENGTH_LONG).show();
				return;
			}

			String fileType = null;

			if (selectedItem.getExtension() == null
					|| selectedItem.getExtension().equals("")) {
				fileType = "Other";
			} else {
				fileType = MimeTypeResolver.getCategory(selectedItem
						.getExtension());
			}
			// Local target is storageRoot/appName/pcName/download/category/name.
			final File at = new File(AppConstants.storageRoot, "/"
					+ AppConstants.appName + "/"
					+ tasks.get(taskIndex).getPcName()
					+ "/download/" + fileType + "/" + selectedFile.getName());

			// An existing local copy is not replaced silently; a prompt is shown with this
			// position.
			if (at.exists()) {
				String[] messages = new String[4];
				messages[0] = getString(R.string.fileexist);
				messages[1] = getString(R.string.dialog_tips);
				messages[2] = getString(R.string.btn_ok);
				messages[3] = getString(R.string.btn_cancel);

				DialogHelper dh = new DialogHelper();
				dh.showPromptDialog(this, this, messages, position, 0);
			} else if (selectedFile.getIsDir() == 1) {
				// a folder is queued with its file count, which the PC is asked for first
				onItemProgress(position, 0);
			} else {
				startDownload(false, 0);
			}
		}
	}

	@Override
	public final void onFileStatus(int position) {
	}

	@Override
	public final void onItemResult(int position, Object result) {
	}

	/**
	 * Option 0 stores targetPath and requests the folder's info. Options 1 to 4 set classify 0 to
	 * 3, run request 4 and report stats 28, 25, 26 and 27 respectively. Other options only update
	 * selectedItem.
	 */
	@Override
	public final void onItemProgress(final int position, int option) {

		selectedItem = this.fileItems.get(position);

		switch (option) {
		case 0:
			this.requestType = 6;
			this.targetPath = selectedItem.getPathName() + "/"
					+ selectedItem.getFile().getName();
			AppContext.executor.execute(this.workerThread);
			break;
		case 1:
			selectedItem.setClassify(0);
			this.requestType = 4;
			AppContext.executor.execute(this.workerThread);
			StatManager.getInstance().reportStat(28, this.getApplicationContext());
			break;
		case 2:
			selectedItem.setClassify(1);
			this.requestType = 4;
			AppContext.executor.execute(this.workerThread);
			StatManager.getInstance().reportStat(25, this.getApplicationContext());
			break;
		case 3:
			selectedItem.setClassify(2);
			this.requestType = 4;
			AppContext.executor.execute(this.workerThread);
			StatManager.getInstance().reportStat(26, this.getApplicationContext());
			break;
		case 4:
			selectedItem.setClassify(3);
			this.requestType = 4;
			AppContext.executor.execute(this.workerThread);
			StatManager.getInstance().reportStat(27, this.getApplicationContext());
			break;
		}
	}

	/**
	 * Only a confirmed toggle queues an overwriting download with count 0; false does nothing.
	 */
	@Override
	public final void onToggled(int position, boolean isToggled) {
		if (isToggled) {
			startDownload(true, 0);
		}
	}

	@Override
	public final void onFileUpdate(int position, long progress, String totalSize) {
	}

	/**
	 * Types 1001 and 1036 share the listing branch through the 10086 label. 1031 and 1032 report
	 * add and remove classify results, and 1035 carries folder info. Unlisted types and unlisted
	 * retcodes are ignored.
	 */
	@Override
	public final synchronized void onObjectResult(int type, Object response) {

		int errno = 0;

		switch (type == 1001 || type == 1036 ? 10086 : type) {
		case 10086: {
			List<FileItem2> folderItem = new ArrayList<FileItem2>();
			List<FileItem2> fileItem = new ArrayList<FileItem2>();

			FindFolderRsp fdRsp = (FindFolderRsp) response;

			// Drops a listing for a path the user has already left.
			if (!currentPath.equals(fdRsp.getPathName())) {
				break;
			}
			errno = fdRsp.getRetcode();
			// Retcode 1 shows a message and keeps the old fileItems.
			if (errno == 1) {
				showMessage("需要身份验证", -2);
				break;
			} else {
				if (downloadUrls != null) {
					downloadUrls.clear();
				}
				for (MyFile item : fdRsp.getFileList()) {
					FileItem2 temp = new FileItem2();
					temp.setFile(item);
					temp.setPathName(fdRsp.getPathName());

					String it = item.getName();
					if (item.getIsDir() == 1) {
						temp.setIconRes(R.drawable.format_folder);

						if (PCDiskManagerActivity.addOrDownloadMode != 0) {
							int flag = 0;
							// Maps the mode to one bit: 1 gives 0x1, 2 gives 0x10, 3 gives 0x100
							// and 4 gives 0x1000. For example, classify 0x11 in mode 2 marks the
							// folder -1.
							switch (PCDiskManagerActivity.addOrDownloadMode) {
							case 1:
								flag = 1;
								break;
							case 2:
								flag = 16;
								break;
							case 3:
								flag = 256;
								break;
							case 4:
								flag = 4096;
								break;
							default:
								flag = 0;
								break;
							}

							if ((item.getClassify() & flag) > 0) {
								temp.setStatus(-1);
							} else {
								temp.setStatus(0);
							}
						} else {
							syncDownloadStates(temp);
						}
						folderItem.add(temp);
					} else {

						// Select mode lists folders only.
						if (PCDiskManagerActivity.addOrDownloadMode != 0) {
							continue;
						}

						try {
							// The extension keeps its dot. A name without a dot makes
							// substring(-1) throw, which the catch below turns into an empty
							// extension and the unknown icon.
							temp.setExtension(it.substring(it.lastIndexOf(".")));
							temp.setIconRes(MimeTypeResolver.getIconRes(
									temp.getExtension(), false));

							if (MimeTypeResolver.isPreviewable(temp.getExtension())) {
								String dh = "http://"
										+ tasks.get(taskIndex).getIp()
										+ ":"
										+ tasks.get(taskIndex).getPort()
										+ "/"
										+ URLEncoder.encode(temp.getPathName())
										+ "/"
										+ URLEncoder.encode(temp.getFile().getName())
										+ "?d=";

								if (AppContext.telephonyManager == null) {
									AppContext.initDeviceId(this);
								}

								dh = dh + AppContext.deviceId;
								dh = dh + "&k=";

								// URLEncoder turns spaces into "+", which become %20. Encoded
								// slashes and backslashes become "/", runs of "//" collapse, and
								// the scheme's "//" is then restored.
								dh = dh.replace("+", "%20")
										.replace("%2F", "/")
										.replace("\\/", "/")
										.replace("\\", "/")
										.replace("//", "/")
										.replace("http:/", "http://");

								// Hashes only the path part, from the first "/" after the host up
								// to "?", together with the PC key and keyPrefix, and appends the
								// hash after "k=".
								String url = dh.substring(
										dh.indexOf("/", dh.indexOf("//") + 2),
										dh.lastIndexOf("?"));

								dh = dh + AppUtils.md5(url
										+ tasks.get(taskIndex).getKey()
										+ AppConstants.keyPrefix);
								downloadUrls.add(dh);
							}

						} catch (StringIndexOutOfBoundsException e) {
							temp.setExtension("");
							temp.setIconRes(R.drawable.format_unkown);
						}
						syncDownloadStates(temp);
						fileItem.add(temp);

					}
				}
				// Folders come first, then files, each in response order.
				fileItems = folderItem;
				fileItems.addAll(fileItem);

				showMessage(fdRsp.getPathName(), 1);
			}
			break;
		}
		case 1031:
			AddFolderClassifyRsp afcRsp = (AddFolderClassifyRsp) response;
			errno = afcRsp.getRetcode();
			switch (errno) {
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
		case 1032:
			DELFolderClassifyRsp afc = (DELFolderClassifyRsp) response;
			errno = afc.getRetcode();
			switch (errno) {
			case 0:
				showMessage("已取消", -1);
				break;
			case 4:
				showMessage("文件路径错误", -1);
				break;
			}
			break;
		case 1035:
			if (!onUiThread(this, type, response)) { // startDownload refreshes the list
				break;
			}
			DirInfoRsp infoRsp = (DirInfoRsp) response;
			// A folder with zero files only shows a message; no task is queued.
			if (infoRsp.getFileCount() != 0) {
				startDownload(false, infoRsp.getFileCount());
			} else {
				showMessage(getString(R.string.download_empty_floader), -1);
			}
			break;
		}
	}

	/**
	 * Re-lists currentPath with the request type that fits the mode.
	 */
	@Override
	public final void onRefresh() {
		if (PCDiskManagerActivity.addOrDownloadMode != 0) {
			requestType = 5;
		} else {
			requestType = 1;
		}
		AppContext.executor.execute(workerThread);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Moves up one backslash segment: D:\a\b becomes D:\a and then D:. A path of 3 characters
		// or fewer, or the root, finishes the activity.
		case R.id.back:
			if (atRootPath) {
				FileManagerActivity.this.finish();
				return;
			}

			if (currentPath.length() > 3) {
				currentPath = currentPath.substring(0,
						currentPath.lastIndexOf("\\"));
				showLoading("查询文件...");

				if (PCDiskManagerActivity.addOrDownloadMode != 0) {
					requestType = 5;
				} else {
					requestType = 1;
				}

				AppContext.executor.execute(workerThread);
			} else {
				FileManagerActivity.this.finish();
			}
			break;
		case R.id.download_upload_relative:
			Intent intent = new Intent(FileManagerActivity.this,
					MenuActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.file_manager);

		Intent intent = getIntent();
		currentPath = intent.getStringExtra("diskName");
		myFile = (MyFile) intent.getExtras().get("_myFile");
		checkPathName = intent.getStringExtra("checkPathName");

		if (checkPathName != null && !checkPathName.equals("")) {
			rootPath = currentPath;
		} else {
			rootPath = null;
		}

		// A drive root like D:\ loses its backslash, matching the form back navigation produces.
		if (currentPath != null && currentPath.length() == 3) {
			currentPath = currentPath.replace("\\", "");
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_TRANSFER_STATE);

		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		this
				.registerReceiver(this.stateReceiver, filter);

		if (fileItems == null) {
			fileItems = new ArrayList<FileItem2>();
		}
		fileListView = (MyListView) findViewById(R.id.files_listview);

		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.VISIBLE);
		downloadCountView = (TextView) findViewById(R.id.download_count_textview);
		emptyListView = ((TextView) findViewById(R.id.l_empty_list));
		titleView = (TextView) findViewById(R.id.title_name);

		// Normal mode titles by myFile. A null description, or an empty one with isDir 1, gives a
		// fixed label. isDir 3 uses the description or another fixed label. isDir 1 uses the
		// description unless it equals the fixed desktop label. isDir 2 gives a fixed label.
		if (PCDiskManagerActivity.addOrDownloadMode == 0) {
			if (myFile != null) {
				String deviceDesc = myFile.getDesc();

				if (deviceDesc == null
						|| ("".equals(deviceDesc) && myFile.getIsDir() == 1)) {
					
					titleView.setText("本地磁盘");

				} else {
					if (myFile.getIsDir() == 3) {
						if (deviceDesc != null && !"".equals(deviceDesc)) {
							titleView.setText(deviceDesc);
						} else {
							titleView.setText("可移动磁盘");
						}
					} else if (!"我的桌面".equals(deviceDesc)
							&& myFile.getIsDir() == 1) {
						titleView.setText(deviceDesc);
						
					} else if ("我的桌面".equals(deviceDesc)
							&& myFile.getIsDir() == 1) {
						
						titleView.setText("我的桌面");

					} else if (2 == myFile.getIsDir()) {
						
						titleView.setText("系统盘");
					}
				}

			}
		} else {
			titleView.setText("文件夹选择");
			emptyListView.setText(getString(R.string.no_floader));
		}

		pathScrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		pathLayout = (LinearLayout) findViewById(R.id.path_text_linear);

		pathItemMinSize = this.getResources().getDimension(
				R.dimen.fileManagerActivity_filePath_w_h);

		fileListView.setRefreshListener(this);
		backButton.setOnClickListener(this);
		downloadUploadLayout.setOnClickListener(this);

		fileListView
				.setOnItemClickListener(new FileItemClickListener(this));

		// Starts the first listing of currentPath.
		showLoading("正在连接电脑...");

		if (PCDiskManagerActivity.addOrDownloadMode != 0) {
			requestType = 5;
		} else {
			requestType = 1;
		}

		AppContext.executor.execute(workerThread);
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(stateReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button for the first press only. It returns false after navigating up
		// so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if (atRootPath) {
				return super.onKeyDown(keyCode, event);
			}

			if (currentPath.length() > 3) {
				currentPath = currentPath.substring(0,
						currentPath.lastIndexOf("\\"));

				showLoading("查询文件...");

				if (PCDiskManagerActivity.addOrDownloadMode != 0) {
					this.requestType = 5;
				} else {
					this.requestType = 1;
				}

				AppContext.executor.execute(this.workerThread);

				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		resetIfInvalid();
		super.onResume();
	}
}
