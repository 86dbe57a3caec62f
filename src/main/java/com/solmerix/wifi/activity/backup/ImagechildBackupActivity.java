/*
 * Shows one album section's images in a grid where each image can be selected for upload. The
 * section arrives as the serializable "image_child" extra, and its item list is handed to
 * ImageChildAdapter. The header toggles select-all, and the bottom button shows only while at
 * least one image is selected; pressing it runs ImagechildUploadThread on AppContext.executor.
 * onCreate needs onPrepare, onAfterLoad and onSetup in that order, since onAfterLoad fills views
 * found in onPrepare and onSetup wires listeners on them.
 */
package com.solmerix.wifi.activity.backup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.adapter.ImageChildAdapter;
import com.solmerix.wifi.util.StringUtils;

import java.util.List;

/**
 * 显示图片列表 单机某一列表 进入图片列表子页
 * 
 * 
 */

public class ImagechildBackupActivity extends BaseActivity implements
		View.OnClickListener {

	private GridView gridView;
	ImageChildAdapter adapter; 
	private LinearLayout backButton;
	private RelativeLayout uploadRelative;
	private TextView downloadCountView;
	private TextView titleView;
	LinearLayout buttonLinear;
	private ImageView downloadImage;
	private TextView downloadText;
	List<FileItem> items = null; // 图片列表
	private SectionItem imageChild = null;
	/**
	 * Tracks only the header toggle. Selecting every image one by one does not change it, so the
	 * next header press still selects all.
	 */
	private boolean allSelected = false; // 是否全部选择
	/**
	 * Set to 1 when an upload is submitted; nothing in this class sets it back.
	 */
	int uploadState = 0;

	private Thread uploadThread=new ImagechildUploadThread(this);
	Handler handler = new ImagechildHandler(this);


	/**
	 * 向handler发送更新消息
	 */
	static void sendUpdateMessage(ImagechildBackupActivity activity) {
		// Posts an empty message with code 2. Handler.sendMessage may be called from any thread,
		// so a background worker can use this.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = null;
		activity.handler.sendMessage(msg);
	}

	/**
	 * 是否有某项被选中
	 */
	private void updateButtonVisibility() {
		// Stops at the first selected image; an empty list hides the button.
		boolean selected = false;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isSelected()) {
				selected = true;
				break;
			}
		}
		if (selected) {
			buttonLinear.setVisibility(View.VISIBLE);
		} else {
			buttonLinear.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onPrepare() {
		super.onPrepare();
		gridView = (GridView) findViewById(R.id.pic_grid);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		backButton = (LinearLayout) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title_name);
		uploadRelative = (RelativeLayout) findViewById(R.id.download_upload_relative);
		downloadCountView = (TextView) findViewById(R.id.download_count_textview);
		buttonLinear = (LinearLayout) findViewById(R.id.button_linear);
		downloadImage = (ImageView) findViewById(R.id.download_image);
		downloadImage.setBackgroundResource(R.drawable.upload_icon);
		downloadText = (TextView) findViewById(R.id.download_textview);
		downloadText.setText("开始上传");
		backButton.setVisibility(View.VISIBLE);
		uploadRelative.setVisibility(View.VISIBLE);
		downloadCountView.setBackgroundResource(R.drawable.image_select_1);
	}

	/**
	 * 把与该项相同的条目设为该项的选中状态，并更新按钮状态
	 */
	public final void updateItem(FileItem item) {
		// Every entry whose path equals the item's path takes its selection state, so duplicates
		// stay in step. A null item skips the copy but still refreshes the button.
		if (item != null) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getPath().equals(item.getPath())) {
					items.get(i).setSelected(item.isSelected());
				}
			}
		}
		updateButtonVisibility();
	}

	/**
	 * 全选或全不选
	 */
	public final void selectAll(boolean selected) {
		// Changes only the model; onClick then pushes the list to the adapter and refreshes the
		// button.
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setSelected(selected);
		}
	}

	@Override
	protected final void onAfterLoad() {
		super.onAfterLoad();
		imageChild = (SectionItem) this.getIntent().getSerializableExtra(
				"image_child");
		// The adapter and the selection methods all work on this same list reference.
		items = imageChild.getItems();
		adapter = new ImageChildAdapter(this, items);
		gridView.setAdapter(adapter);
		if (!StringUtils.isEmpty(imageChild.getTitle())) {
			// Keeps the text before the first "(", so a title such as "Camera(12)" shows as
			// "Camera".
			titleView.setText(imageChild.getTitle().substring(0,
					imageChild.getTitle().indexOf("(")));
		}
	}

	@Override
	protected final void onSetup() {
		super.onSetup();
		backButton.setOnClickListener(this);
		uploadRelative.setOnClickListener(this);
		buttonLinear.setOnClickListener(this);
		gridView.setOnItemClickListener(new ImagechildItemClickListener(this));
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.download_upload_relative:
			// Flips the header state and its icon, then applies the new state to every image.
			if (allSelected) {
				downloadCountView.setBackgroundResource(R.drawable.image_select_1);
				allSelected = false;
			} else {
				allSelected = true;
				downloadCountView.setBackgroundResource(R.drawable.image_select_ok1);
			}

			selectAll(allSelected);
			adapter.setImages(items);
			updateButtonVisibility();
			StatManager.getInstance().reportStat(57, getApplicationContext());
			break;
		case R.id.button_linear:
			// tasks comes from BaseActivity; the upload is submitted only when it is non-empty,
			// otherwise the press does nothing.
			if(!tasks.isEmpty()){
				uploadState = 1;
				AppContext.executor.execute(uploadThread);
				StatManager.getInstance()
				.reportStat(56, getApplicationContext());
				}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_child_backup);
		
		onPrepare();
		onAfterLoad();
		onSetup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

}
