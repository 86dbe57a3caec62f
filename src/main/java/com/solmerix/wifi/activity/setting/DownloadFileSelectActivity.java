/*
 * Lists downloaded files in sections of an expandable list and deletes one file after a prompt,
 * the selected files, or every file. loadThread runs on AppContext.executor to refresh sections,
 * sendUpdateMessage posts message 1 to handler, and postMessage sends error text under code -1.
 * onItemProgress picks one file and opens a prompt with code -2. onToggled handles -2 through
 * FileManager, and handles 0 or 1 for the selected files or for every file; each branch ends with
 * a reload. deleteReceiver is registered in onCreate for the
 * "com.solmerix.wifi.AllDelete.downloadFile" action and unregistered in onDestroy.
 */
package com.solmerix.wifi.activity.setting;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.listview.ExpListView;
import com.solmerix.wifi.activity.listview.FileExpListAdapter;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileSelectActivity extends BaseActivity implements View.OnClickListener, OperationListener, ToggleListener {

    ExpListView listView;
	FileExpListAdapter adapter;
	LinearLayout buttonLinear;
	private ImageView downloadImage;
	TextView emptyText;


	/**
	 * Shared with the adapter, and indexed by group and child positions in the callbacks.
	 */
	List<SectionItem> sections = new ArrayList<SectionItem>();
	
	/**
	 * Cleared to 0 right before each run of loadThread.
	 */
	int loadFlag = 0;
	/** The chosen files, as the last onItemStarted(1) found them; the delete bar reads it. */
	static final List<FileItem> selectedFiles = new ArrayList<FileItem>();
	private DialogHelper dialog = null;

	private Thread loadThread = new DownloadFileLoadThread(this);
	/**
	 * Like every field initializer, this runs before onCreate, so postMessage works as soon as the
	 * first load starts.
	 */
	private Handler handler = new DownloadFileMessageHandler(this);

    private void postMessage(String msg, int msgWhat) {
        Message s = new Message();
        s.what = msgWhat;
        s.obj = msg;
        handler.sendMessage(s);
    }

	// Posts message 1 to the handler
	static void sendUpdateMessage(DownloadFileSelectActivity activity) {
		// Sends code 1 with a null text through the same path that carries error messages.
		activity.postMessage(null, 1);
	}
	
	@Override
	public final void onItemStarted(int pos) {
		// Only position 1 is handled. The chosen files are collected again from scratch on each
		// call.
		if (pos == 1) {
			selectedFiles.clear();
			for (SectionItem s : sections) {
				for (FileItem item : s.getItems()) {
					if (item.isSelected()) {
						selectedFiles.add(item);
					}
				}
			}
			// The bar shows if any section is enabled or, failing that, if any file in any section
			// is selected. Otherwise it hides.
			boolean isGroupSelected = false;
			for (SectionItem s : sections) {
				if (s.isEnabled()) {
					isGroupSelected = true;
					break;
				}
			}
			if (!isGroupSelected) {
				for (SectionItem s : sections) {
					boolean isItemsSelected = false;
					for (FileItem item : s.getItems()) {
						if (item.isSelected()) {
							isItemsSelected = true;
							break;
						}
					}
					if (isItemsSelected) {
						isGroupSelected = true;
						break;
					} 
				}
			}
			if (isGroupSelected) {
				buttonLinear.setVisibility(View.VISIBLE);
			} else {
				buttonLinear.setVisibility(View.GONE);
			}
		}
	}
	

	@Override
	public final void onItemProgress(int groupPosition, int childPosition) {
		SectionItem s = sections.get(groupPosition);
		// The chosen file is kept in selectedItem so the -2 branch of onToggled can delete it
		// after the prompt.
		selectedItem = (FileItem)s.getItems().get(childPosition);
		String[] deleteStr = { "是否确定删除?", getString(R.string.dialog_tips) ,getString(R.string.btn_ok), getString(R.string.btn_cancel)};
		dialog.showPromptDialog(this, this, deleteStr, -2, 0);
	}
	

	@Override
	public final void onToggled(int pos, boolean isToggledOn) {
		// Code -2 comes from the single-file prompt. The else branch handles the selected-files
		// case (0) and the every-file case (1), and only when isToggledOn is true.
		if (pos == -2 && isToggledOn) {
			if (selectedItem == null) {
				postMessage("未知错误", -1);
			} else {
				boolean r = FileManager.getInstance().deleteFile(selectedItem.getPath());
				if (r == false) {
					postMessage("删除失败", -1);
				} else {
					// Stat event 95 is reported only after a delete succeeds, and a successful
					// delete reloads the whole list.
					StatManager.getInstance().reportStat(95, getApplicationContext());
					loadFlag = 0;
					AppContext.executor.execute(loadThread);
					buttonLinear.setVisibility(View.GONE);
				}
			}
		} else {
			if (pos == 0 && isToggledOn) {
				for (SectionItem s : sections) {
					for (FileItem item : s.getItems()) {
						if (item.isSelected()) {
							// The result of deleteFile is not checked here, so the reload that
							// follows shows whatever is still on disk.
							FileManager.getInstance().deleteFile(item.getPath());
						}
					}
				}
		    	// Only the selected-files branch shows the loading indicator.
		    	showLoading(getString(R.string.searchingdata));
				loadFlag = 0;
				AppContext.executor.execute(loadThread);
				buttonLinear.setVisibility(View.GONE);
			} else if (pos == 1 && isToggledOn) {
				for (SectionItem s : sections) {
					for (FileItem item : s.getItems()) {
						// This branch deletes through java.io.File directly and skips files that
						// no longer exist.
						File file = new File(item.getPath());
						if (file.exists()) {
							file.delete();
						}
					}
				}
				loadFlag = 0;
				AppContext.executor.execute(loadThread);
				buttonLinear.setVisibility(View.GONE);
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
	

	/**
	 * Built with the other fields. onCreate registers it, and onDestroy unregisters it.
	 */
	private BroadcastReceiver deleteReceiver = new DownloadFileDeleteReceiver(this);
	private FileItem selectedItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_file_select);

		IntentFilter deleteFilter = new IntentFilter();
        deleteFilter.addAction("com.solmerix.wifi.AllDelete.downloadFile");
        // Must stay paired with unregisterReceiver in onDestroy, because Android reports a
        // receiver that is still registered when its activity is destroyed as a leak.
        registerReceiver(deleteReceiver, deleteFilter);
        
        // Must exist before onItemProgress runs, because that method uses it to show the
        // single-file prompt.
        dialog = new DialogHelper();
        
		emptyText = (TextView) findViewById(R.id.l_empty_list);
		buttonLinear = (LinearLayout) findViewById(R.id.button_linear);
		downloadImage = (ImageView)findViewById(R.id.download_image);
		downloadImage.setBackgroundResource(R.drawable.delect_icon);
		buttonLinear.setOnClickListener(new DeleteButtonListener(this));

		listView = (ExpListView) findViewById(R.id.foleListview);
		// Inflated with listView as parent for its layout params but not attached to it; the list
		// pins this view as its section header.
		View capturelistview = getLayoutInflater().inflate(
				R.layout.capture_list_section, listView, false);
		listView.setPinnedHeaderView(capturelistview);
		adapter = new FileExpListAdapter(this, listView, sections, this);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new FileItemClickListener(this));

		// The loading indicator is shown before the first background load starts.
		showLoading(getString(R.string.searchingdata));
		loadFlag = 0;
		AppContext.executor.execute(loadThread);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so the receiver gets no more broadcasts once
		// teardown begins.
		unregisterReceiver(deleteReceiver);
		super.onDestroy();
	}
}
