/*
 * Hosts five upload pages (images, video, music, documents and other files) in one ViewPager. Each
 * page is an activity started through a LocalActivityManager, and its window decor view becomes a
 * pager page. The five tab labels jump to pages 0 to 4. The title bar shows the number of running
 * tasks, updated in onResume, and a receiver for actionHttpNetCount stays registered until
 * onDestroy. Back on page 4 works with OtherManagerActivity's static currentPath and pathChanged,
 * so folder navigation there is not cut short by closing this screen.
 */
package com.solmerix.wifi.activity.file;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.download.NetViewPagerActivity;
import com.solmerix.wifi.activity.upanddown.UploadDocumentFileExpListviewActivity;
import com.solmerix.wifi.activity.upanddown.UploadImageFileExpListviewActivity;
import com.solmerix.wifi.activity.upanddown.UploadMusicFileExpListviewActivity;
import com.solmerix.wifi.activity.upanddown.UploadVideoFileExpListviewActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.adapter.ImagePagerAdapter;
import com.solmerix.wifi.util.AppUtils;

import java.util.ArrayList;

/**
 * 上传管理类
 */
@SuppressLint("NewApi")
public class UploadManagerActivity extends BaseActivity implements
		View.OnClickListener {

	TextView tab1, tab2, tab3, tab4, tab5;

	// 下面是viewpager使用的视图

	private Context context = null;
	private LocalActivityManager activityManager = null;
	ViewPager viewPager = null;
	private TabHost tabHost = null;

	/** 当前所处的Tab */
	int currentTab = 0;

	// 显示在标题栏的UI
	private LinearLayout backButton = null;
	private TextView titleNameView = null;
	private RelativeLayout downloadUploadLayout = null;
	private ImageView downloadIcon = null;
	private TextView downloadCountView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_manager);

		if (!AppUtils.isSdCardMounted()) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.sdcarderror), Toast.LENGTH_LONG).show();
			this.finish();
		}

		context = UploadManagerActivity.this;

		// dispatchCreate must run before startTabActivity is called, and dispatchDestroy in
		// onDestroy ends the embedded activities.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);

		// 在页面其它界面得到正在下载的数量
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionHttpNetCount);
		registerReceiver(receiver, filter);

		// 导航按钮的初始化
		tab1 = (TextView) findViewById(R.id.text1);
		tab2 = (TextView) findViewById(R.id.text2);
		tab3 = (TextView) findViewById(R.id.text3);
		tab4 = (TextView) findViewById(R.id.text4);
		tab5 = (TextView) findViewById(R.id.text5);
	
		// Page 0 is shown first, so the first tab starts highlighted.
		tab1.setTextColor(Color.parseColor("#49e3ff"));
		tab1.setOnClickListener(new PageTabClickListener(this, 0));
		tab2.setOnClickListener(new PageTabClickListener(this, 1));
		tab3.setOnClickListener(new PageTabClickListener(this, 2));
		tab4.setOnClickListener(new PageTabClickListener(this, 3));
		tab5.setOnClickListener(new PageTabClickListener(this, 4));

		// ViewPager的初始化
		String tab_A = "A";
		String tab_B = "B";
		String tab_C = "C";
		String tab_D = "D";
		String tab_E = "E";

		final Intent tabA = new Intent(context,
				UploadImageFileExpListviewActivity.class);
		final Intent tabB = new Intent(context,
				UploadVideoFileExpListviewActivity.class);
		final Intent tabC = new Intent(context,
				UploadMusicFileExpListviewActivity.class);
		final Intent tabD = new Intent(context,
				UploadDocumentFileExpListviewActivity.class);
		final Intent tabE = new Intent(context, OtherManagerActivity.class);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		// The order of the pages must match the tab indexes 0 to 4. In particular, the
		// OtherManagerActivity page has to stay at index 4, which is what onKeyDown checks.
		ArrayList<View> pages = new ArrayList<View>();
		pages.add(startTabActivity(tab_A, tabA));
		pages.add(startTabActivity(tab_B, tabB));
		pages.add(startTabActivity(tab_C, tabC));
		pages.add(startTabActivity(tab_D, tabD));
		pages.add(startTabActivity(tab_E, tabE));
		viewPager.setAdapter(new ImagePagerAdapter(pages));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener2(this));

		// 标题的UI控制
		backButton = (LinearLayout) this.findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		titleNameView = (TextView) this.findViewById(R.id.title_name);
		titleNameView.setText("上传文件");
		backButton.setOnClickListener(this);
		downloadUploadLayout = (RelativeLayout) this
				.findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.VISIBLE);
		downloadCountView = (TextView) this
				.findViewById(R.id.download_count_textview);
		downloadIcon = (ImageView) this.findViewById(R.id.download_image);
		downloadUploadLayout.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private View startTabActivity(String id, Intent intent) {
		// Starts or reuses the embedded activity under the given id and returns its window's decor
		// view for use as a pager page.
		return activityManager.startActivity(id, intent).getDecorView();
	}

	/**
	 * 更新当前下载的数量
	 */
	final void updateDownloadIndicator() {
		// With no tasks the count label is hidden and the plain icon is shown. Otherwise the label
		// shows the count, for example "3", with the active icon.
		if (AppContext.getTaskCount() == 0) {
			downloadCountView.setVisibility(View.GONE);
			downloadIcon.setBackgroundResource(R.drawable.clipboard_download);
		} else {
			downloadCountView.setVisibility(View.VISIBLE);
			downloadCountView.setText(String.valueOf(AppContext.getTaskCount()));
			downloadIcon.setBackgroundResource(R.drawable.upload_download_icon);
		}
	}

	private BroadcastReceiver receiver = new UploadActionReceiver(this);

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		System.out.println("viewpager的ondestroy方法");
		unregisterReceiver(receiver);
		activityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 显示上传其它的页面时，按返回键，防止退出
		boolean result = false;
		// Only the first Back press on the "other files" page, index 4, gets the special handling.
		// Every other key goes to the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
				&&

				currentTab == 4) {
			if (OtherManagerActivity.currentPath
					.equals(AppConstants.storageRoot)) {
				// At the root, a true pathChanged means the same Back press has just moved
				// OtherManagerActivity up to the root. The flag is cleared and the press is
				// consumed instead of closing the screen.
				if (!OtherManagerActivity.pathChanged) {
					result = super.onKeyDown(keyCode, event);
				} else {
					OtherManagerActivity.pathChanged = false;
				}
			} else {
				// Below the root with no pending change, the press is broadcast to
				// OtherManagerActivity's receiver and the key is reported as not handled.
				if (!OtherManagerActivity.pathChanged) {
					Intent intent = new Intent();
					intent.setAction(AppConstants.actionUploadFilePath);
					sendBroadcast(intent);
				}
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onResume() {
		this.updateDownloadIndicator();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.download_upload_relative:
			// With running tasks the button opens the task pager. Otherwise it opens the download
			// manager.
			if (AppContext.getTaskCount() > 0) {
				Intent intent = new Intent(this, NetViewPagerActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this,
						DownloadManagerActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

}
