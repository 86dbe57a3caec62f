package com.solmerix.wifi.activity.upanddown;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.download.BackupPhotoActivity;
import com.solmerix.wifi.activity.download.UploadActivity;
import com.solmerix.wifi.activity.setting.DownloadFileSelectActivity;
import com.solmerix.wifi.adapter.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * Hosts three child activities as pages of one ViewPager through a LocalActivityManager: 0 the
 * downloaded files, 1 the uploads and 2 the photo backup. The delete icon shows only on page 0 while
 * that page lists files; confirmed, it asks page 0 to delete them all.
 */
public class NetFileManagerActivity extends BaseActivity implements View.OnClickListener, ToggleListener {
	private LocalActivityManager localActivityManager = null;
	private DeleteIconReceiver deleteIconReceiver = null;
	ViewPager viewPager = null;
	TextView firstTabText;
	TextView secondTabText;
	TextView thirdTabText;
	ImageView cursor;
	View deleteIcon;
	boolean deleteIconShown = false;
	int currentPage = 0;
	int cursorFromX = 0;
	int cursorToX = 0;

	private View startTabActivity(String id, Intent intent) {
		return localActivityManager.startActivity(id, intent).getDecorView();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.download_upload_relative:
			String str[] = { "是否确定清空记录?", "提示", "确定", "取消" };
			new DialogHelper().showPromptDialog(this, this, str, 1, 0);
			break;
		default:
			break;
		}
	}

	public final void onToggled(int pos, boolean isToggledOn) {
		if (pos == 1 && isToggledOn) {
			sendBroadcast(new Intent("com.solmerix.wifi.AllDelete.downloadFile"));
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_file_manager);
		((TextView) findViewById(R.id.title_name)).setText("传输任务");
		findViewById(R.id.back).setOnClickListener(this);
		deleteIcon = findViewById(R.id.download_upload_relative);
		deleteIcon.setOnClickListener(this);
		cursor = (ImageView) findViewById(R.id.cursor);

		// Registered before page 0 starts, so its first load already reaches the icon.
		deleteIconReceiver = new DeleteIconReceiver(this);
		IntentFilter filter = new IntentFilter("com.solmerix.wifi.delete.icon.true");
		filter.addAction("com.solmerix.wifi.delete.icon.false");
		registerReceiver(deleteIconReceiver, filter);

		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);

		firstTabText = (TextView) findViewById(R.id.text1);
		secondTabText = (TextView) findViewById(R.id.text2);
		thirdTabText = (TextView) findViewById(R.id.text3);
		firstTabText.setTextColor(Color.parseColor("#29a600"));
		firstTabText.setOnClickListener(new TabClickListener(this, 0));
		secondTabText.setOnClickListener(new TabClickListener(this, 1));
		thirdTabText.setOnClickListener(new TabClickListener(this, 2));

		viewPager = (ViewPager) findViewById(R.id.viewpage);
		ArrayList<View> list = new ArrayList<View>();
		list.add(startTabActivity("A", new Intent(this, DownloadFileSelectActivity.class)));
		list.add(startTabActivity("B", new Intent(this, UploadActivity.class)));
		list.add(startTabActivity("C", new Intent(this, BackupPhotoActivity.class)));
		viewPager.setAdapter(new ImagePagerAdapter(list));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(deleteIconReceiver);
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
