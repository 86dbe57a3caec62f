/*
 * Browses a downloads folder, starting at the path in the "dirPathStr" extra, and deletes single
 * entries after a prompt. loadThread runs on AppContext.executor whenever currentPath changes,
 * sendUpdateMessage passes a folder's items to handler as message 1, and postMessage sends error
 * text under code -1. onItemStarted keeps the tapped entry and opens a prompt with code -2.
 * onToggled with code -2 deletes that entry through FileManager and drops it from files. The back
 * key moves up one level on each press until currentPath equals rootPath again, and then it closes
 * the screen.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.adapter.CaptureSectionAdapter;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.util.FileManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadDirSelectActivity extends BaseActivity implements View.OnClickListener, OperationListener, ToggleListener {

    ListView listView;
	CaptureSectionAdapter adapter;
	TextView emptyText;
	private RelativeLayout downloadUploadLayout;
	private TextView downloadCountText;
	/**
	 * The folder shown now. It starts equal to rootPath, and each back press removes its last path
	 * segment.
	 */
	String currentPath;
	/**
	 * The starting folder. When currentPath equals it, back closes the screen instead of moving
	 * up.
	 */
	private String rootPath;

	private LinearLayout backLayout = null;
	private TextView titleText = null;
	/**
	 * Shared with the adapter, so removing an entry and calling notifyDataSetChanged updates the
	 * list without another load.
	 */
	List<FileItem> files = new ArrayList<FileItem>();
	private DialogHelper dialog = null;

	int loadFlag = 0;
	Thread loadThread = new DownloadDirLoadThread(this);

    /**
     * Sends text to handler under the given code. The callbacks use -1 for error texts.
     */
    private void postMessage(String msg, int msgWhat) {
        Message s = new Message();
        s.what = msgWhat;
        s.obj = msg;
        handler.sendMessage(s);
    }

	// Posts message 1, with the folder's items, to the handler
	static void sendUpdateMessage(DownloadDirSelectActivity activity, List<FileItem> items) {
		activity.handler.sendMessage(activity.handler.obtainMessage(1, items));
	}

	/**
	 * Package-level static helper that clears loadFlag on the given activity.
	 */
	static void resetLoadFlag(DownloadDirSelectActivity activity) {
		activity.loadFlag = 0;
	}

	@Override
	public final void onItemStarted(int groupPosition) {
		// The position indexes files directly. The entry is kept in selectedItem so onToggled can
		// delete it once the -2 prompt is answered.
		selectedItem = files.get(groupPosition);
		String[] deleteStr = { "是否确定删除?", getString(R.string.dialog_tips), getString(R.string.btn_ok), getString(R.string.btn_cancel) };
		dialog.showPromptDialog(this, this, deleteStr, -2, 0);
	}

	@Override
	public final void onItemProgress(int groupPosition, int childPosition) {
	}

	@Override
	public final void onToggled(int pos, boolean isToggledOn) {	
		// Only a confirmed -2 prompt is handled. Any other code, or a false isToggledOn, does
		// nothing.
		if (pos == -2 && isToggledOn) {
			if (selectedItem == null) {
				postMessage("未知错误", -1);
			} else {
				// A false result posts an error. A true result removes the entry from files, using
				// List.remove with equals, and refreshes the adapter without reloading the folder.
				boolean r = FileManager.getInstance().deleteFile(selectedItem.getPath());
				if (r == false) {
					postMessage("删除失败", -1);
				} else {
					files.remove(selectedItem);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public final void onItemResult(int requestCode, Object obj) {

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.back:
			finish();
			break;
		case R.id.download_upload_relative:
			String titles[] = { "是否确定清空记录?", "提示", "确定", "取消" };
			DialogHelper dialog = new DialogHelper();
			dialog.showPromptDialog(this, this, titles, 1, 0);
			break;
		default:
			break;
		}
	}

	private Handler handler = new DownloadDirMessageHandler(this);

    private FileItem selectedItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dir_select);
		dialog = new DialogHelper();
		// currentPath and rootPath start equal, so a back press before any navigation closes the
		// screen.
		currentPath = getIntent().getStringExtra("dirPathStr");
		rootPath = currentPath;

		downloadUploadLayout = (RelativeLayout)findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		downloadCountText = (TextView)findViewById(R.id.download_count_textview);
		downloadCountText.setBackgroundResource(R.drawable.delete_item);

		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText("已下载");

		listView = (ListView)findViewById(R.id.file_listview);
	    // The adapter gets the shared files list and this activity as listener, and its delete
	    // requests arrive in onItemStarted.
	    adapter = new CaptureSectionAdapter(this, files, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DownloadDirItemClickListener(this));
		emptyText = (TextView) findViewById(R.id.l_empty_list);
		emptyText.setText("您还没有下载记录!");
		emptyText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_img), null, null);

		// The loading indicator is shown before the first background listing starts.
		showLoading(getString(R.string.searchingdata));
		loadFlag = 0;
		AppContext.executor.execute(loadThread);

		backLayout.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentPath.equals(rootPath)) {
				finish();
				return true;
			} else {
				// Go up one directory level
				currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
				showLoading(getString(R.string.searchingdata));
		    	loadFlag = 0;
		    	AppContext.executor.execute(loadThread);
				// Returns false once the reload has started, and super.onKeyDown is not called on
				// this path.
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
