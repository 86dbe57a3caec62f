/*
 * Lists the PC entries saved under one classify type and lets the user change an entry's classify
 * id, cancel it, or queue it for download, while a title-bar badge shows the transfer count. Menu
 * choices, toggles, pull-to-refresh and taps on the empty hint all work the same way: they write
 * loadAction, and sometimes selectedItem or selectedName, then submit the one loadTask object to
 * AppContext.executor. onObjectResult handles the responses by request type (1030 to 1035) and
 * routes UI text through the handler. The entry list is the static fileItems, so every instance of
 * this activity shares it and it outlives each one.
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

public class MusicActivity extends BaseActivity implements View.OnClickListener, OperationListener, ToggleListener, ObjectResultListener, RefreshListener {

    /**
     * Static, so a new activity instance reuses whatever the last one loaded; onCreate only
     * allocates it when it is still null, and response 1030 clears it before refilling.
     */
    public static List<FileItem2> fileItems = null;
    MyListView listView = null;
    FileListAdapter adapter = null;
    /**
     * Read from the "cyTypestat" extra in onCreate (default 0); values 0 to 3 pick the title, add
     * label and empty icon, and the value plus one is passed on when adding.
     */
    public int classifyType = 0;
    private boolean managerView = false;
    private LinearLayout addLayout = null;
    private TextView addText = null;
    private LinearLayout backLayout = null;
    private TextView titleName = null;
    private RelativeLayout downloadLayout = null;
    private ImageView downloadIcon = null;
    private TextView downloadCount = null;
    private BroadcastReceiver downloadReceiver;
    /**
     * Written just before every submission of loadTask: 1 for reloads, 2 after a classify id
     * change, 3 from a toggle or menu type 4, 6 for cancel together with selectedName.
     */
    int loadAction = 1;
    private Thread loadTask;
    private Handler handler;
    private View titleBar;
    /**
     * The entry the last menu choice, toggle or download reply acts on; response 1035 reads its
     * file, extension and name and then sets its status to -1.
     */
    FileItem2 selectedItem = null;
    String selectedName = "";
    TextView emptyView;

    /**
     * The receiver, load task and handler are all built once per instance with a reference to this
     * activity, so each later load reuses the same loadTask object rather than making a new one.
     */
    public MusicActivity() {
        downloadReceiver = new MusicActionReceiver(this);
        loadTask = new MusicLoadThread(this);
        handler = new MusicMessageHandler(this);
    }

    /**
     * Queues the text on the handler with the given what code, so it is handled on the handler's
     * looper rather than in the caller's stack; callers here use -1, and showMessage uses -2.
     */
    private void sendMessage(String obj, int type) {
        Message message = new Message();
        message.what = type;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * Static entry point that lets other classes post text through this activity's handler with
     * what code -2.
     */
    static void showMessage(MusicActivity activity, String text) {
        activity.sendMessage(text, -2);
    }

    /**
     * The text is the same for every classify type; only the top icon changes, and it is drawn at
     * its intrinsic size.
     */
    private void showEmptyHint(int drawableRes) {
        emptyView.setText("没有音乐快捷文件夹");
        Drawable drawable = getResources().getDrawable(drawableRes);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * With zero tasks the count is hidden and the plain download icon shown; otherwise the count
     * text is the current AppContext.getTaskCount() value and the icon switches to the transfer
     * one.
     */
    final void updateDownloadBadge() {
        if (AppContext.getTaskCount() == 0) {
            downloadCount.setVisibility(View.GONE);
            downloadIcon
                    .setBackgroundResource(R.drawable.clipboard_download);
        } else {
            downloadCount.setVisibility(View.VISIBLE);
            downloadCount.setText(String.valueOf(AppContext
                    .getTaskCount()));
            downloadIcon.setBackgroundResource(R.drawable.upload_download_icon);
        }
    }

    @Override
    public final void onItemStarted(int position) {

    }

    @Override
    public final void onItemProgress(int menuType, int optionIndex) {
        // The entry is read from fileItems at index optionIndex before either switch, so
        // optionIndex must be a valid index even for menu types 4 and 5.
        selectedItem = fileItems.get(optionIndex);
        // For menu types 0 to 3, option 1 cancels, and options 2, 3 and 4 set the classify id to
        // the three values in 0..3 other than the menu type, in ascending order. For example, menu
        // type 1 maps option 2 to 0, option 3 to 2 and option 4 to 3.
        switch (menuType) {
            case 0:
                switch (optionIndex) {
                    case 1:
                        // 取消
                        loadAction = 6;
                        selectedName = selectedItem.getFile()
                                .getName();
                        AppContext.executor.execute(loadTask);
                        break;

                    case 2:
                        selectedItem.setClassifyId(1);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;

                    case 3:
                        selectedItem.setClassifyId(2);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;

                    case 4:
                        selectedItem.setClassifyId(3);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;
                }
                break;

            case 1:
                switch (optionIndex) {
                    case 1:
                        // 取消
                        loadAction = 6;
                        selectedName = selectedItem.getFile()
                                .getName();
                        AppContext.executor.execute(loadTask);
                        break;

                    case 2:
                        selectedItem.setClassifyId(0);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;

                    case 3:
                        selectedItem.setClassifyId(2);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;

                    case 4:
                        selectedItem.setClassifyId(3);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;
                }
                break;

            case 2:
                switch (optionIndex) {
                    case 1:
                        // 取消
                        loadAction = 6;
                        selectedName = selectedItem.getFile()
                                .getName();
                        AppContext.executor.execute(loadTask);
                        break;

                    case 2:
                        selectedItem.setClassifyId(0);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;

                    case 3:
                        selectedItem.setClassifyId(1);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;

                    case 4:
                        selectedItem.setClassifyId(3);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;
                }
                break;

            case 3:
                switch (optionIndex) {
                    case 1:
                        // 取消
                        loadAction = 6;
                        selectedName = selectedItem.getFile()
                                .getName();
                        AppContext.executor.execute(loadTask);
                        break;

                    case 2:
                        selectedItem.setClassifyId(0);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;

                    case 3:
                        selectedItem.setClassifyId(1);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;

                    case 4:
                        selectedItem.setClassifyId(2);
                        loadAction = 2;
                        AppContext.executor.execute(loadTask);
                        break;
                }
                break;

            // Menu type 4 submits action 3 without changing the entry, the same path onToggled
            // takes.
            case 4:
                loadAction = 3;
                AppContext.executor.execute(loadTask);
                break;

            // Menu type 5 cancels regardless of optionIndex, recording the entry's file name in
            // selectedName for the load task.
            case 5:
                // 取消
                loadAction = 6;
                selectedName = selectedItem.getFile()
                        .getName();
                AppContext.executor.execute(loadTask);
                break;
        }
    }

    @Override
    public final void onObjectResult(int requestType, Object object) {
        // When the inherited onUiThread check returns false, the response is dropped without
        // touching the list or sending a message.
        if (!onUiThread(this, requestType, object)) {
            return;
        }
        switch (requestType) {
            // Every returned file becomes a folder-icon entry tagged with the response's classify
            // id; a nonzero retcode leaves the list empty after the clear.
            case 1030:
                // 处理查询Classify到的信息
                if (null != fileItems) {
                    fileItems.clear();
                }
                SelectClassifyRsp rsp = (SelectClassifyRsp) object;
                if (rsp.getRetcode() == 0) {
                    List<MyFile> files = rsp.getFileList();
                    for (MyFile f : files) {
                        FileItem2 fi = new FileItem2();
                        fi.setFile(f);
                        fi.setIconRes(R.drawable.format_folder);
                        fi
                                .setClassifyId(rsp
                                        .getClassifyId());
                        fileItems.add(fi);
                    }
                }
                // dispatchMessage runs the handler's what 1 case synchronously in this call,
                // unlike sendMessage, which only queues it.
                handler.dispatchMessage(handler.obtainMessage(1)); // the adapter is told in this turn
                break;

            case 1031:
                // 处理添加
                switch (((AddFolderClassifyRsp) object)
                        .getRetcode()) {
                    case 0:
                        // 添加成功
                        sendMessage("已添加", -1);
                        break;

                    case 4:
                        sendMessage("文件路径错误", -1);
                        break;

                    case 7:
                        // 已经添加过
                        sendMessage("已经存在，无需再次添加", -1);
                        break;
                }
                break;

            case 1032:
                // 处理删除
                switch (((DELFolderClassifyRsp) object)
                        .getRetcode()) {
                    // A successful cancel starts a full reload (action 1) so the removed entry
                    // disappears, then posts the confirmation.
                    case 0:
                        loadAction = 1;
                        AppContext.executor.execute(loadTask);
                        // 删除成功
                        sendMessage("已取消", -1);
                        break;

                    case 4:
                        sendMessage("文件路径错误", -1);
                        break;
                }
                break;

            // The task needs a nonzero file count and retcode 0; an empty folder or a failed call
            // only shows the empty-folder message.
            case 1035:
                // 处理下载
                DirInfoRsp dirInfoRsp = (DirInfoRsp) object;
                // 点击无文件文件夹时，返回的count=0
                if (dirInfoRsp.getFileCount() != 0
                        && dirInfoRsp.getRetcode() == 0) {
                    long count = dirInfoRsp.getFileCount();
                    sendMessage(getString(R.string.add_downlaod_task), -1);
                    MyFile file = selectedItem.getFile();
                    // Picks the local subfolder: "Directory" for directories, the resolver's
                    // folder for a non-empty extension, and "Other" when there is no extension.
                    String postfix;
                    if (file.getIsDir() == 1) {
                        postfix = "Directory";
                    } else if (selectedItem.getExtension() != null && !selectedItem.getExtension().equals("")) {
                        MimeTypeResolver resolver = new MimeTypeResolver();
                        postfix = resolver.getTypeFolder(selectedItem.getExtension());
                    } else {
                        postfix = "Other";
                    }
                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.setDeviceName(tasks.get(taskIndex).getName());
                    downloadTask
                            .setServerUrl("http://"
                                    + tasks.get(taskIndex).getIp()
                                    + ":"
                                    + tasks.get(taskIndex).getPort()
                                    + "/");
                    // The name is a backslash-separated remote path, split at the last backslash;
                    // for example "C:\Music\a.mp3" gives remote dir "C:\Music" and file name
                    // "a.mp3". A name without a backslash makes lastIndexOf return -1, and
                    // substring(0, -1) throws.
                    String remoteFileItemPath = selectedItem.getFile().getName();
                    String remoteFileItemPathDir = remoteFileItemPath.substring(0, remoteFileItemPath.lastIndexOf("\\"));
                    downloadTask.setRemoteDir(remoteFileItemPathDir);
                    String os = remoteFileItemPath.substring(remoteFileItemPath.lastIndexOf("\\") + 1);
                    downloadTask.setFileName(os);
                    // The local path is the device name plus "/download/" plus the postfix, such
                    // as "NAME/download/Directory" for a folder.
                    downloadTask.setLocalPath(tasks.get(taskIndex).getName() + "/download/"
                            + postfix);
                    // This call overwrites the device name set above with the part of the storage
                    // identifier after its last '-': "abc-123" gives "123", and an identifier with
                    // no '-' is kept whole because -1 + 1 is 0.
                    downloadTask
                            .setDeviceName(AppContext.storage
                                    .getIdentifier()
                                    .substring(
                                            AppContext.storage
                                                    .getIdentifier()
                                                    .lastIndexOf(
                                                            "-") + 1));
                    downloadTask
                            .setModifyTime(selectedItem.getFile()
                                    .getModifyTime());
                    // 设置普通任务或文件夹任务
                    if (file.getIsDir() == 1) {
                        downloadTask.setDirectory();
                        downloadTask.setTotalSize(count);
                    } else {
                        downloadTask.setTotalSize(file.getSize());
                    }
                    // The task is handed to DownloadService as a serializable extra under the
                    // "download" key.
                    Intent intent = new Intent(this,
                            DownloadService.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("download", downloadTask);
                    intent.putExtras(bundle);
                    this.startService(intent);
                    selectedItem.setStatus(-1);
                } else {
                    sendMessage(getString(R.string.download_empty_floader), -1);
                }
                break;
        }
    }

    @Override
    public final void onToggled(int position, boolean selected) {
        // Only a toggle to selected acts; deselecting does nothing.
        if (selected) {
            selectedItem = fileItems.get(position);
            loadAction = 3;
            AppContext.executor.execute(loadTask);
        }
    }

    @Override
    public final void onItemResult(int requestType, Object object) {

    }

    /**
     * Same as onRefresh: action 1 reloads the classify list; onClick calls it when the empty hint
     * is tapped.
     */
    public final void reloadFiles() {
        // 重新加载classtify
        loadAction = 1;
        AppContext.executor.execute(loadTask);
    }

    @Override
    public final void onRefresh() {
        loadAction = 1;
        AppContext.executor.execute(loadTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l_empty_list:
                reloadFiles();
                break;
            case R.id.add_linear:
                Intent intent = new Intent(MusicActivity.this, PCDiskManagerActivity.class);
                // The disk manager receives classifyType + 1 under "AddORDownload", so type 0
                // sends 1 and type 3 sends 4; stat 15 is reported after the launch.
                intent.putExtra("AddORDownload", this.classifyType + 1);
                startActivity(intent);
                StatManager.getInstance().reportStat(15, this);
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.download_upload_relative: {
                // When transfers are running, the tap opens the transfer pager; otherwise it opens
                // the download manager.
                if (AppContext.getTaskCount() > 0) {
                    startActivity(new Intent(MusicActivity.this, NetViewPagerActivity.class));
                } else {
                    startActivity(new Intent(MusicActivity.this, DownloadManagerActivity.class));
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_cy_manager);
        classifyType = getIntent()
                .getIntExtra("cyTypestat", 0);
        // When the "manager_view" extra is true, the title bar is hidden along with its back,
        // download and add controls.
        managerView = getIntent()
                .getBooleanExtra("manager_view", false);
        // 注册广播监听文件下载
        IntentFilter filter = new IntentFilter();
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // receiver would outlive the activity.
        filter.addAction(AppConstants.ACTION_TRANSFER_STATE);
        registerReceiver(downloadReceiver, filter);

        emptyView = (TextView) findViewById(R.id.l_empty_list);
        // A list left by an earlier instance is kept, so it can show stale entries until the next
        // 1030 response replaces them.
        if (null == fileItems) {
            fileItems = new ArrayList<FileItem2>();
        }
        listView = (MyListView) findViewById(R.id.files_listview);
        backLayout = (LinearLayout) findViewById(R.id.back);
        backLayout.setBackgroundResource(R.drawable.back);
        backLayout.setVisibility(View.VISIBLE);
        downloadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
        downloadLayout.setVisibility(View.VISIBLE);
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
        // Types 0 to 3 set the title, add label and empty icon; any other value only sets the
        // document icon and leaves the layout's title and label text.
        switch (classifyType) {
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
            default:
                showEmptyHint(R.drawable.empty_document);
                break;
        }
        // Pull-to-refresh on the list comes back through onRefresh, which reloads with action 1.
        listView.setRefreshListener(this);
        backLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        listView.setOnItemClickListener(new MusicItemClickListener(this));

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy(), matching the registration in onCreate.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getRepeatCount();
        }
        // Every key, back included, goes on to the base activity's handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // The inherited resetIfInvalid check runs first, then the badge is refreshed, so a return
        // from the download screens shows the current task count.
        resetIfInvalid();
        updateDownloadBadge();
        super.onResume();
    }
}
