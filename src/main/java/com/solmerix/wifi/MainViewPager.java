/*
 * Sets up a tab-host screen. onCreate reports a launch statistic and, at most once, an install
 * statistic, then starts the version check on AppContext.executor, registers a broadcast receiver
 * and wires the title-bar entries and bottom channels to onClick. onClick opens the setting,
 * feedback, update and about screens, and does nothing for other ids. On each onResume,
 * refreshTransferCount redraws the transfer badge from AppContext's task count. onDestroy undoes
 * onCreate: it calls disconnect on a new CommandManager, unregisters the receiver that onCreate
 * registered and exits the activity stack, so those two methods must stay paired.
 */
package com.solmerix.wifi;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.solmerix.wifi.activity.ActivityStack;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.feedback.AddFeedBackActivity;
import com.solmerix.wifi.activity.file.PcControlActivity;
import com.solmerix.wifi.activity.setting.AboutActivity;
import com.solmerix.wifi.activity.setting.SettingActivity;
import com.solmerix.wifi.activity.updateapp.UpdateActivity;
import com.solmerix.wifi.activity.updateapp.UpdateInfo;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.net.ftp.ServiceHelper;
import com.solmerix.wifi.stat.InstallReporter;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.AppUtils;

/**
 * 主activity PC,默认,设置,进入Tab创建
 */
@SuppressWarnings("deprecation")
public class MainViewPager extends TabActivity implements OnClickListener {
	/**
	 * Static, so every instance of this activity shares it; each onCreate overwrites it with that
	 * instance's own TabHost.
	 */
	private static TabHost tabHost;
	private ImageView tabIcon1, tabIcon2, tabIcon3;
	private TextView tabLabel1, tabLabel2, tabLabel3;
	private Animation slideInAnim, slideOutAnim, slideInRightAnim,
			slideOutRightAnim;
	private Intent pcIntent, pcControlIntent, mainIntent;
	// tab标签
	private static String tabTag1 = "item1", tabTag2 = "item2",
			tabTag3 = "item3";
	// tab文字颜色
	private static final int WHITE_COLOR = Color.parseColor("#ffffff");
	private static final int HIGHLIGHT_COLOR = Color.parseColor("#46b7cd");

	SharedPreferences prefs = null;
	Editor prefsEditor = null;

	/**
	 * Id of the bottom channel treated as current; onClick's default branch stops early on a click
	 * with this id. Nothing in this class assigns it after initialization.
	 */
	private int cur_id = R.id.channel1;// tab菜单变量
	LinearLayout hintLayout = null;// 设置或应用界面TOP提示栏
	private LinearLayout back = null;
	private RelativeLayout downloadRelative;
	private ImageView downloadImage;
	private TextView downloadCountTextview;
	/**
	 * Built with a reference to this activity at construction; it is registered in onCreate and
	 * must be unregistered exactly once in onDestroy.
	 */
	private BroadcastReceiver transferReceiver = new MainBroadcastReceiver(
			this);
	/**
	 * A Thread object that is never started directly; onCreate hands it to AppContext.executor
	 * instead.
	 */
	private Thread checkAppNewVersionThread = new UpdateCheckThread(
			this);
	UpdateInfo versionHelper = null;
	Handler versionHandler = new UpdateResultHandler(this);
	private RelativeLayout updateApp, setting, feedback, aboutUs;

	/**
	 * Package-private so other classes in this package can ask for a redraw. For example, a task
	 * count of 0 hides the number and shows the clipboard icon, while a count of 3 shows "3" with
	 * the upload/download icon.
	 */
	void refreshTransferCount() {
		if (AppContext.getTaskCount() == 0) {
			downloadCountTextview.setVisibility(View.GONE);
			downloadImage
					.setBackgroundResource(R.drawable.clipboard_download);
		} else {
			downloadCountTextview.setVisibility(View.VISIBLE);
			downloadCountTextview.setText(String.valueOf(AppContext
					.getTaskCount()));
			downloadImage
					.setBackgroundResource(R.drawable.upload_download_icon);
		}
	}

	@SuppressWarnings("deprecation")
	public void onClick(View item_view) {
		// The ids checked here are the four title-bar entries and back; the three channels, the
		// download image and anything else fall to default.
		switch (item_view.getId()) {
		case R.id.setting:// 点击设置图标
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.feed_back:// 点击我的意见图标
			intent = new Intent(this, AddFeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.update_app:// 点击应用升级图标
			intent = new Intent(this, UpdateActivity.class);
			startActivity(intent);
			break;
		case R.id.about_us:// 点击关于我们图标
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		// A click on the back entry is deliberately ignored here; the hardware back key is handled
		// separately in onKeyDown.
		case R.id.back:// 点击返回图标
			break;
		default:
			if (cur_id == item_view.getId()) {
				break;
			}
			item_view.getId();
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_viewpager);
		// Same preferences file as Main_Activity, which also uses the "installT" key, so whichever
		// screen reports the install first stops the other from reporting it again.
		prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// 统计
		new StatManager().reportStat(1, this);
		int isInst = prefs.getInt("installT", 0);// 是否已统计安装
		// The flag is written only after a report is started. With network type 0 nothing is sent
		// and the flag stays 0, so the next onCreate tries again.
		if (isInst == 0) {
			if (AppUtils.getNetworkType(this) != 0) {
				InstallReporter installReport = new InstallReporter();
				installReport.runAsync();
				prefsEditor.putInt("installT", 1);
				prefsEditor.commit();
			}
		}
		// Runs off the main thread, so onCreate does not wait for the version check.
		AppContext.executor.execute(checkAppNewVersionThread);// 线程启动版本升级
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_DOWNLOAD_UPDATE);
		filter.addAction(AppConstants.ACTION_TRANSFER_STATE);
		filter.addAction(AppConstants.actionMain);
		// Listens for ACTION_DOWNLOAD_UPDATE (the same action as actionHttpNetCount),
		// ACTION_TRANSFER_STATE and actionMain until onDestroy unregisters it.
		registerReceiver(transferReceiver, filter);

		// 底部导航栏初始化
		tabIcon1 = (ImageView) findViewById(R.id.imageView1);// PC
		tabIcon2 = (ImageView) findViewById(R.id.imageView2);// 应用
		tabIcon3 = (ImageView) findViewById(R.id.imageView3);// 远控
		// These three clicks reach onClick's default branch.
		findViewById(R.id.channel1).setOnClickListener(this);
		findViewById(R.id.channel2).setOnClickListener(this);
		findViewById(R.id.channel3).setOnClickListener(this);
		tabLabel1 = (TextView) findViewById(R.id.textView1);
		tabLabel2 = (TextView) findViewById(R.id.textView2);
		tabLabel3 = (TextView) findViewById(R.id.textView3);
		// tab标签初始化
		hintLayout = (LinearLayout) findViewById(R.id.linearLayout);
		// The top hint bar starts hidden on this screen.
		hintLayout.setVisibility(View.GONE);
		back = (LinearLayout) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		// 是否传送文件图标与文字初始化
		downloadRelative = (RelativeLayout) findViewById(R.id.download_upload_relative);
		// The download entry's own clicks go to DownloadEntryClickListener, not to onClick.
		downloadRelative.setVisibility(View.VISIBLE);
		downloadCountTextview = (TextView) findViewById(R.id.download_count_textview);
		downloadImage = (ImageView) findViewById(R.id.download_image);
		// 设置，帮助，反馈，关于初始化
		updateApp = (RelativeLayout) findViewById(R.id.update_app);
		feedback = (RelativeLayout) findViewById(R.id.feed_back);
		aboutUs = (RelativeLayout) findViewById(R.id.about_us);
		setting = (RelativeLayout) findViewById(R.id.setting);
		back.setOnClickListener(this);
		downloadImage.setOnClickListener(this);
		updateApp.setOnClickListener(this);
		feedback.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		setting.setOnClickListener(this);
		// 设置是否在传
		downloadRelative.setOnClickListener(new DownloadEntryClickListener(this));
		// 动画
		slideInAnim = AnimationUtils.loadAnimation(this, R.anim.left_in);
		slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.left_out);
		slideInRightAnim = AnimationUtils.loadAnimation(this, R.anim.right_in);
		slideOutRightAnim = AnimationUtils
				.loadAnimation(this, R.anim.right_out);
		// tab内容初始化
		mainIntent = new Intent(this, Main_Activity.class);
		pcIntent = new Intent(this,
				com.solmerix.wifi.activity.file.MyPcActivity.class);
		pcControlIntent = new Intent(this, PcControlActivity.class);
		// Kept in the static field above.
		tabHost = getTabHost();
	}

	@Override
	protected void onDestroy() {
		// Teardown runs before super.onDestroy, while the activity is still a valid Context for
		// ServiceHelper and the receiver.
		new CommandManager().disconnect();
		new ServiceHelper().init(MainViewPager.this);
		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(transferReceiver);
		ActivityStack.exitApp();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back is redirected here; auto-repeat events for a held key have
		// a repeat count above 0 and go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back is turned into a click on the first tab icon, and returning true keeps the
			// default back handling from running for this press.
			tabIcon1.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 刷新传输任务数
	 */
	@Override
	protected void onResume() {
		// The badge is refreshed before super.onResume, so it shows the current task count
		// whenever the screen comes back.
		refreshTransferCount();
		super.onResume();
	}
}
