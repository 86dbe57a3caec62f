/*
 * Lists screenshot files grouped into sections of an expandable list and deletes the chosen files
 * or all of them. onCreate builds the views and runs loadThread on AppContext.executor, and
 * sendUpdateMessage posts message 1 to handler so work started off the main thread can update the
 * screen. The adapter reports back through OperationListener and ToggleListener: onItemStarted(1)
 * collects the chosen files again and shows or hides the delete bar, while onItemProgress and
 * onToggled delete files and then run loadThread again. loadFlag is set to 0 before every load.
 */
package com.solmerix.wifi.activity.setting;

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
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.listview.ExpListView;
import com.solmerix.wifi.activity.listview.SimpleFileExpListAdapter;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.stat.StatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptureActivity extends BaseActivity implements View.OnClickListener, OperationListener, ToggleListener {

    ExpListView listView;
	SimpleFileExpListAdapter adapter;
	LinearLayout buttonLinear;
	private ImageView downloadImage;
	TextView emptyText;
	RelativeLayout downloadUploadLayout;
	private TextView downloadCountText;
	/**
	 * Shared with the adapter built in onCreate and read by every callback here, so group and
	 * child positions index into this list and then into each section's items.
	 */
	List<SectionItem> sections = new ArrayList<SectionItem>();	
	/**
	 * Cleared to 0 right before each run of loadThread.
	 */
	int loadFlag = 0;
	/** The chosen files, as the last onItemStarted(1) found them; the delete bar reads it. */
	static final List<FileItem> selectedItems = new ArrayList<FileItem>();

	private LinearLayout backLayout = null;
	private TextView titleText = null;

	/**
	 * A single thread object that is handed this activity when it is built; the executor runs it
	 * again after each delete.
	 */
	private Thread loadThread = new CaptureLoadThread(this);

	// Posts message 1 to the handler
	static void sendUpdateMessage(CaptureActivity activity) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = null;
		activity.handler.sendMessage(msg);
	}
	
	@Override
	public final void onItemStarted(int pos) {
		// Only position 1 is handled, and any other position does nothing.
		if (pos == 1) {
			// Rebuilt from scratch on each call, so files that were deselected drop out of the
			// list.
			selectedItems.clear();
			for (SectionItem s : sections) {
				for (FileItem item : s.getItems()) {
					if (item.isSelected()) {
						selectedItems.add(item);
					}
				}
			}
			// The bar shows if any section is enabled or, failing that, if any file in any section
			// is selected. For example, one selected file in the second of three sections that are
			// not enabled shows the bar.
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
		// The file is removed from disk if it is still there, then the whole list reloads and the
		// delete bar hides. No loading indicator is shown on this path.
		SectionItem s = sections.get(groupPosition);
		FileItem item = s.getItems().get(childPosition);
		File file = new File(item.getPath());
		if (file.exists()) {
			file.delete();
		}
		loadFlag = 0;
		AppContext.executor.execute(loadThread);
		buttonLinear.setVisibility(View.GONE);
	}

	@Override
	public final void onToggled(int pos, boolean isToggledOn) {
		// Position 0 deletes only the selected files and shows the loading indicator, and position
		// 1 deletes every listed file without the indicator. A false isToggledOn, or any other
		// position, does nothing.
		if (pos == 0 && isToggledOn) {
			for (SectionItem s : sections) {
				for (FileItem item : s.getItems()) {
					if (item.isSelected()) {
						File file = new File(item.getPath());
						// The exists check skips files that are already gone, so deleting them
						// again is never attempted.
						if (file.exists()) {
							file.delete();
						}
					}
				}
			}
			showLoading(getString(R.string.searchingdata));
			// Both branches end the same way: the list reloads from disk and the delete bar hides
			// until a new selection shows it again.
			loadFlag = 0;
			AppContext.executor.execute(loadThread);
			buttonLinear.setVisibility(View.GONE);
		} else if (pos == 1 && isToggledOn) {
			for (SectionItem s : sections) {
				for (FileItem item : s.getItems()) {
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
		// The clear-all prompt gets this activity as its listener and 1 as its code, which matches
		// the pos == 1 branch of onToggled that deletes every listed file.
		case R.id.download_upload_relative:
			// The order is message, title, confirm label and cancel label, the same order the
			// other screens build from dialog_tips, btn_ok and btn_cancel.
			String titles[] = { "是否确定清空记录?", "提示", "确定", "取消" };
			DialogHelper dialog = new DialogHelper();
			dialog.showPromptDialog(this, this, titles, 1, 0);
			break;
		default:
			break;
		}
	}

    /**
     * Like every field initializer, this runs before onCreate, so the handler exists before the
     * first load is started.
     */
    Handler handler = new CaptureMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);

		downloadUploadLayout = (RelativeLayout)findViewById(R.id.download_upload_relative);
		// Hidden although a click listener is attached at the end of onCreate.
		downloadUploadLayout.setVisibility(View.GONE);
		downloadCountText = (TextView)findViewById(R.id.download_count_textview);
		downloadCountText.setBackgroundResource(R.drawable.delete_item);

		backLayout = (LinearLayout) findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText("截屏记录");

		emptyText = (TextView) findViewById(R.id.l_empty_list);
		emptyText.setText("您还没有截屏记录!");
		emptyText.setCompoundDrawablesWithIntrinsicBounds(null,
				getResources().getDrawable(R.drawable.empty_img), null, null);
		buttonLinear = (LinearLayout) findViewById(R.id.button_linear);
		downloadImage = (ImageView)findViewById(R.id.download_image);
		downloadImage.setBackgroundResource(R.drawable.delect_icon);
		// Tapping the delete bar goes to a separate listener, which reads the static selectedItems
		// list.
		buttonLinear.setOnClickListener(new CaptureDeleteClickListener(this));

		listView = (ExpListView) findViewById(R.id.foleListview);
		// Inflated with listView as parent for its layout params but not attached to it; the list
		// pins this view as its section header.
		View capturelistview = getLayoutInflater().inflate(
				R.layout.capture_list_section, listView, false);
		listView.setPinnedHeaderView(capturelistview);
		// The adapter gets the shared sections list and this activity as its listener, so
		// selection and delete events come back to the callbacks above.
		adapter = new SimpleFileExpListAdapter(this, listView, sections, this);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new CaptureItemClickListener(this));

		// The loading indicator is shown before the first background load starts.
		showLoading(getString(R.string.searchingdata));
		loadFlag = 0;
		AppContext.executor.execute(loadThread);

		backLayout.setOnClickListener(this);
        downloadUploadLayout.setOnClickListener(this);
        // Reports stat event 87 once each time the screen is created.
        StatManager.getInstance().reportStat(87, getApplicationContext());
	}
}
