/*
 * Shows downloaded files as five swipeable pages, each the window of a child activity started
 * inside a LocalActivityManager. onCreate has to create the manager and call dispatchCreate before
 * startTabActivity builds the pages. onDestroy then tears down the same manager. Five tab labels
 * get listeners built with indices 0 to 4, which match the order the pages are added. The first
 * label starts highlighted because the pager opens on page 0. The back control finishes the
 * activity.
 */
package com.solmerix.wifi.activity.file;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.adapter.ImagePagerAdapter;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.upanddown.DownloadDocumentFileExpListviewActivity;
import com.solmerix.wifi.activity.upanddown.DownloadImageFileExpListviewActivity;
import com.solmerix.wifi.activity.upanddown.DownloadMusicFileExpListviewActivity;
import com.solmerix.wifi.activity.upanddown.DownloadOtherFileExpListviewActivity;
import com.solmerix.wifi.activity.upanddown.DownloadVideoFileExpListviewActivity;
import com.solmerix.wifi.util.AppUtils;

import java.util.ArrayList;

public class DownloadManagerActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context = null;
	private LocalActivityManager localActivityManager = null;
	ViewPager viewPager = null;
	private TabHost tabHost = null;
	private int currentIndex = 0;
	private LinearLayout backButton = null;
	private TextView titleView = null;

	TextView tabLabel1, tabLabel2, tabLabel3, tabLabel4, tabLabel5;

	/**
	 * Starts the child activity under the given id inside localActivityManager and returns the
	 * root view of its window, which becomes one pager page.
	 */
	private View startTabActivity(String lable, Intent intent) {
		return localActivityManager.startActivity(lable, intent)
				.getDecorView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added, so the options menu stays empty.
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			DownloadManagerActivity.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_manager);

		if (!AppUtils.isSdCardMounted()) {
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.sdcarderror), Toast.LENGTH_LONG)
					.show();
			this.finish();
		}
		context = this;

		// singleMode is true, so the manager keeps only one child resumed at a time.
		localActivityManager = new LocalActivityManager(this, true);
		// The manager must reach the created state, with any saved state, before children are
		// started through it below.
		localActivityManager.dispatchCreate(savedInstanceState);

		tabLabel1 = (TextView) findViewById(R.id.text1);
		tabLabel2 = (TextView) findViewById(R.id.text2);
		tabLabel3 = (TextView) findViewById(R.id.text3);
		tabLabel4 = (TextView) findViewById(R.id.text4);
		tabLabel5 = (TextView) findViewById(R.id.text5);
		
		// Only the first label is highlighted, matching setCurrentItem(0) further down.
		tabLabel1.setTextColor(Color.parseColor("#49e3ff"));
		
		tabLabel1.setOnClickListener(new TabClickListener(this,0));
		tabLabel2.setOnClickListener(new TabClickListener(this,1));
		tabLabel3.setOnClickListener(new TabClickListener(this,2));
		tabLabel4.setOnClickListener(new TabClickListener(this,3));
		tabLabel5.setOnClickListener(new TabClickListener(this,4));

		backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setBackgroundResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText("已下载");
		backButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewpage);
		// Pages are indexed in the order they are added, so index 0 is the "A" child and lines up
		// with tabLabel1 and listener index 0.
		ArrayList<View> list = new ArrayList<View>();
		list.add(startTabActivity("A", new Intent(context,
				DownloadImageFileExpListviewActivity.class)));
		list.add(startTabActivity("B", new Intent(context,
				DownloadVideoFileExpListviewActivity.class)));
		list.add(startTabActivity("C", new Intent(context,
				DownloadMusicFileExpListviewActivity.class)));
		list.add(startTabActivity("D", new Intent(context,
				DownloadDocumentFileExpListviewActivity.class)));
		list.add(startTabActivity("E", new Intent(context,
				DownloadOtherFileExpListviewActivity.class)));

		viewPager.setAdapter(new ImagePagerAdapter(list));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(
				DownloadManagerActivity.this));
	}

	@Override
	protected void onDestroy() {
		// Children are destroyed with this activity; isFinishing() tells them whether the parent
		// is finishing for good rather than being recreated.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
