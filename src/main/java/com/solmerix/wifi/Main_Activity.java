/*
 * Runs the main screen as one content area that swaps three fragments (MyPcActivity,
 * BackupManagerActivity and PcControlManagerActivity), with a bottom tab bar and a top menu whose
 * clicks all go to onClick. onCreate creates the fragments once and reuses them for every switch.
 * It also adds a desktop shortcut once, reports statistics, may start a version check, starts two
 * services and makes sure BaseActivity.tasks exists. Each onResume picks the tab from
 * BaseActivity's task state and the intent's "option" extra; selectTabItem recolours the bar,
 * swaps the fragment through the static showFragment and reports a statistic. fragmentManager must
 * be set in onCreate before any showFragment call.
 */
package com.solmerix.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.activity.backup.BackupManagerActivity;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.feedback.AddFeedBackActivity;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.activity.pccontrol.PcControlManagerActivity;
import com.solmerix.wifi.activity.setting.AboutActivity;
import com.solmerix.wifi.activity.setting.MenuActivity;
import com.solmerix.wifi.activity.setting.SettingActivity;
import com.solmerix.wifi.activity.setting.XsznActivity;
import com.solmerix.wifi.activity.updateapp.UpdateActivity;
import com.solmerix.wifi.activity.updateapp.UpdateInfo;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.service.FileTransferService;
import com.solmerix.wifi.service.StatisticsService;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.ScreenMetrics;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/**
 * 主界面
 */
public class Main_Activity extends FragmentActivity implements
		OnClickListener {
	/**
	 * Static so that the static showFragment can reach it; every onCreate overwrites it with that
	 * instance's support FragmentManager.
	 */
	public static FragmentManager fragmentManager = null;
	private LinearLayout ll_content = null;
	/**
	 * These three fragments are created once per onCreate and passed to showFragment again on
	 * every tab switch, so the same instances, with their fields, are shown each time.
	 */
	private MyPcActivity pcFragment = null;
	private PcControlManagerActivity controlFragment = null;
	private BackupManagerActivity backupFragment = null;
	public SharedPreferences prefs = null;
	public Editor prefsEditor = null;
	private SlidingMenu sideMenu = null;
	private LinearLayout ll_menu, back;
	private RelativeLayout rl_download;
	private ImageView iv_download;
	private TextView tv_count;
	// tab标签图标
	private ImageView tabIcon1, tabIcon2, tabIcon3;
	// tab文字
	private TextView tabLabel1, tabLabel2, tabLabel3;
	/**
	 * Set to true at the end of onCreate's first steps and cleared in onPause.
	 */
	private boolean isRunning = false;
	UpdateInfo versionHelper = null;
	private Thread checkAppNewVersionThread = new MainUpdateCheckThread(
			this);
	Handler versionHandler = new MainUpdateResultHandler(this);
	private long mExitTime = 0;

	@SuppressWarnings("deprecation")
	public void onClick(View item_view) {
		// The three channel ids switch fragments inside this activity; the other cases start
		// separate activities or finish this one.
		switch (item_view.getId()) {
		case R.id.channel1:// 点击pc图标
			selectTabItem(R.id.channel1);
			break;
		case R.id.channel2:// 点击应用图标
			selectTabItem(R.id.channel2);
			break;
		case R.id.channel3:// 点击远控图标
			selectTabItem(R.id.channel3);
			break;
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
		case R.id.xszn:// 点击新手指南
			intent = new Intent(this, XsznActivity.class);
			startActivity(intent);
			break;
		case R.id.about_us:// 点击关于我们图标
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		// Unlike in MainViewPager, the back entry here closes this activity.
		case R.id.back:
			finish();
			break;
		// The transfer entry opens MenuActivity.
		case R.id.download_upload_relative://进入传输管理
			 intent = new Intent(this, MenuActivity.class);
			 startActivity(intent);
		break;
		default:
			;
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		// Assigned through this, but the field is static; showFragment on the next line depends on
		// it.
		this.fragmentManager = this.getSupportFragmentManager();
		prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		pcFragment = new MyPcActivity();
		controlFragment = new PcControlManagerActivity();
		backupFragment = new BackupManagerActivity();
		// Passing true adds no back-stack entry, so the first PC fragment has nothing beneath it
		// to pop back to.
		this.showFragment(pcFragment, true);
		isRunning = true;

		// 添加快捷方式
		int oldShVersion = prefs.getInt("SHORTCUT_VERSION", -1);
		if (2 != oldShVersion) {
			boolean suc = AppUtils.hasDesktopShortcut(this);
			if (!suc) {
				Intent shortcut = new Intent(
						"com.android.launcher.action.INSTALL_SHORTCUT");
				// "duplicate" set to false asks the launcher not to add a second copy of the
				// shortcut.
				shortcut.putExtra("duplicate", false);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
						getString(R.string.app_name));// 快捷方式的名字
				Parcelable iconResource = Intent.ShortcutIconResource
						.fromContext(getApplicationContext(), R.drawable.logo);// 快捷方式的图标
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						iconResource);
				// The shortcut's target is MainActivity, a different class from this one.
				shortcut.putExtra(
						Intent.EXTRA_SHORTCUT_INTENT,
						new Intent(getApplicationContext(), MainActivity.class));
				sendBroadcast(shortcut);
			}
			// The marker is written whether or not a shortcut was sent, so an existing shortcut
			// also ends the check.
			prefsEditor.putInt("SHORTCUT_VERSION", 2);
			prefsEditor.commit();
		}
		CommandManager.release();
		// Runs here in onCreate. The fragment transaction committed above is only scheduled, and
		// MyPcActivity later divides ScreenMetrics.width by 5 in its onActivityCreated.
		ScreenMetrics.init(this);
		// Statistic 10 is reported on every onCreate. The tab switches report 2, 3 and 4.
		StatManager.getInstance().reportStat(10, Main_Activity.this);

		// Same preferences file and key as MainViewPager. The flag is set only once a report has
		// been started, so a launch with network type 0 retries next time.
		int isInst = prefs.getInt("installT", 0);// 是否已统计安装
		if (isInst == 0) {
			if (AppUtils.getNetworkType(this) != 0) {
				StatManager.getInstance().reportInstall(this);
				prefsEditor.putInt("installT", 1);
				prefsEditor.commit();
			}
		}
		// 是否校验版本
		if (1 == prefs.getInt("auto_update", 1)) {
			// "auto_update" reads 1 when it was never saved, so the check is on by default; it
			// runs only when getNetworkType returns exactly 1.
			if (AppUtils.getNetworkType(this) == 1) {
				AppContext.executor.execute(checkAppNewVersionThread);// 线程启动版本升级
			}
		}
		// 启动统计与文件传输服务
		startService(new Intent(Main_Activity.this, StatisticsService.class));
		// Both services are started on every onCreate; startService on a service that is already
		// running only delivers the intent again.
		Intent intentTransferService = new Intent(
				Main_Activity.this, FileTransferService.class);
		startService(intentTransferService);
		
		// onResume calls BaseActivity.tasks.isEmpty() without a null check, so the list must exist
		// before the first onResume.
		if (BaseActivity.tasks == null) {
			BaseActivity.tasks = new ArrayList<>();
		}
		// 顶部栏是否传送文件初始化
		ll_content = (LinearLayout) findViewById(R.id.main_linear_1);
		// The top menu container. The listener loop below searches only inside it for the five
		// entries.
		ll_menu = (LinearLayout) findViewById(R.id.linearLayout);
		back = (LinearLayout) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		rl_download = (RelativeLayout) findViewById(R.id.download_upload_relative);
		tv_count = (TextView) findViewById(R.id.download_count_textview);
		iv_download = (ImageView) findViewById(R.id.download_image);
		// 底部导航栏初始化
		tabIcon1 = (ImageView) findViewById(R.id.imageView1);// PC
		tabIcon2 = (ImageView) findViewById(R.id.imageView2);// 应用
		tabIcon3 = (ImageView) findViewById(R.id.imageView3);// 远控
		findViewById(R.id.channel1).setOnClickListener(this);
		findViewById(R.id.channel2).setOnClickListener(this);
		findViewById(R.id.channel3).setOnClickListener(this);
		//顶部菜单栏设置监听
		for (int id : new int[] { R.id.setting, R.id.feed_back, R.id.update_app, R.id.xszn, R.id.about_us }) {
			// Each of the five menu entries sends its clicks to onClick.
			ll_menu.findViewById(id).setOnClickListener(this);
		}
		tabLabel1 = (TextView) findViewById(R.id.textView1);
		tabLabel2 = (TextView) findViewById(R.id.textView2);
		tabLabel3 = (TextView) findViewById(R.id.textView3);
		//返回icon设置监听
		back.setOnClickListener(this);
		//下载icon设置监听
		rl_download.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Nothing extra is released here: no receiver was registered and the services started in
		// onCreate are left running.
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true, so no key reaches the default handling; only back does anything,
		// and it finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return true;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so the next onResume reads "option" from the newest launch
		// rather than the first one.
		setIntent(intent);
	}

	@Override
	public void onPause() {
		// Cleared before super.onPause.
		isRunning = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		// Records whether the fallback below already selected the PC tab.
		boolean pcTabShown = false;
		try {
			// The fallback runs when the task list is empty or taskIndex is outside 0..size. For
			// example, with 3 tasks, an index of 3 passes the check, while 4 or -1 selects the PC
			// tab and hides the top menu.
			if (BaseActivity.tasks.isEmpty()
					|| BaseActivity.taskIndex < 0
					|| BaseActivity.tasks.size() < BaseActivity.taskIndex) {
				selectTabItem(R.id.channel1);
				pcTabShown = true;
				ll_menu.setVisibility(View.GONE);
			}
			// Reset on each resume. If an IllegalStateException is thrown above, this line is
			// skipped, but the routing below still runs.
			PCDiskManagerActivity.addOrDownloadMode = 0;
		} catch (IllegalStateException e) {
			
		}
		
		// A missing extra reads as 0. Options 0 and 1 both open the PC tab unless the fallback above
		// already opened it, 2 opens backup, 3
		// opens control, and any other value leaves the tab as it is. Each pick adds a back-stack
		// entry and sends a stat report.
		int routeIndex = getIntent().getIntExtra("option", 0);
			switch (routeIndex) {
			case 0:
				if (!pcTabShown) {
					selectTabItem(R.id.channel1);
				}
				break;
			case 1:
				if (!pcTabShown) {
					selectTabItem(R.id.channel1);
				}
				break;
			case 2:
				selectTabItem(R.id.channel2);
				break;
			case 3:
				selectTabItem(R.id.channel3);
				break;
			default:
				break;
			}
		 // super.onResume is called last, after the fragment transactions for the chosen tab have
		 // been committed.
		 super.onResume();
	}

	/**
	 * 显示fragment
	 */
	private static void showFragment(Fragment f, boolean shouldClearStack) {
		// Each call starts a new transaction from the static fragmentManager; if onCreate has not
		// yet run, that field is null.
		FragmentTransaction fragmentTransaction = null;
		fragmentTransaction = fragmentManager.beginTransaction();
		// The true branch only leaves out the back-stack entry; back-stack entries already
		// recorded stay in place.
		if (shouldClearStack) {
			fragmentTransaction.replace(R.id.main_linear_1, f);
		} else {
			// With an entry added, the back stack grows by one on every tab selection, including a
			// repeat pick of the same tab.
			fragmentTransaction.replace(R.id.main_linear_1, f)
					.addToBackStack(null);
		}
		// commitAllowingStateLoss does not throw after the activity's state has been saved. That
		// matters because selectTabItem runs from onResume before super.onResume. The cost is that
		// this change may be missing from saved state.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 选中指定item
	 * 
	 * @param checkItemId
	 */
	@SuppressWarnings("deprecation")
	private void selectTabItem(int checkItemId) {
		// All three icons and labels are first reset to the unselected look. An id that matches no
		// case leaves every tab unselected and the current fragment in place.
		tabIcon1.setImageResource(R.drawable.tab_pc_manager_selector);
		tabIcon2.setImageResource(R.drawable.tab_backup_selector);
		tabIcon3.setImageResource(R.drawable.tab_control_selector);
		tabLabel1.setTextColor(Color.parseColor("#d2d2d2"));
		tabLabel2.setTextColor(Color.parseColor("#d2d2d2"));
		tabLabel3.setTextColor(Color.parseColor("#d2d2d2"));
		// For example, channel2 shows backupFragment, turns the second icon and label green and
		// reports statistic 3.
		switch (checkItemId) {
		case R.id.channel1:
			showFragment(pcFragment, false);
			tabIcon1.setImageResource(R.drawable.tab_pc_manager_normal);
			tabLabel1.setTextColor(Color.parseColor("#59a525"));

			StatManager.getInstance().reportStat(2,
					getApplicationContext());
			break;
		case R.id.channel2:
			showFragment(backupFragment, false);
			tabIcon2.setImageResource(R.drawable.tab_backup_normal);
			tabLabel2.setTextColor(Color.parseColor("#59a525"));
			StatManager.getInstance().reportStat(3,
					getApplicationContext());
			break;
		case R.id.channel3:
			showFragment(controlFragment, false);
			tabIcon3.setImageResource(R.drawable.tab_control_normal);
			tabLabel3.setTextColor(Color.parseColor("#59a525"));
			StatManager.getInstance().reportStat(4,
					getApplicationContext());
			break;
		}
	}
}
