/*
 * Shows the "more" menu as an overlay view and routes each row tap to its screen, reporting some
 * taps to StatManager. On creation it queues a LinkCheckThread on the shared executor; the update
 * row shows a loading indicator and starts an UpdateInfoThread. updateInfo and updateHandler are
 * package-visible fields: sendDelayedMessage posts to updateHandler, and installUpdate reads
 * updateInfo to either open a saved APK or start UpdateService.
 */
package com.solmerix.wifi.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.LoginActivity;
import com.solmerix.wifi.PCWifiManagerActivity;
import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.feedback.FeedBackActivity;
import com.solmerix.wifi.activity.updateapp.UpdateDialog;
import com.solmerix.wifi.activity.updateapp.UpdateInfo;
import com.solmerix.wifi.activity.upanddown.NetFileManagerActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.service.UpdateService;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.AppUtils;

import java.io.File;

@SuppressLint("HandlerLeak")
public class MenuActivity extends BaseActivity implements View.OnClickListener{

	private LayoutInflater inflater;
	private LinearLayout rightMenuView;
	
	private TextView titleView;
	private LinearLayout backLayout;
	
	RelativeLayout wifiManagerLayout;
	private RelativeLayout backMainLayout;
	private RelativeLayout netFileLayout;
	private RelativeLayout captureLayout;
	private RelativeLayout downloadUploadLayout = null;
	private RelativeLayout updateAppLayout;
	private RelativeLayout feedBackLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout xsznLayout;
	private TextView versionText;
	private ImageView downloadCountIcon;
	
	// 延迟一秒向页面handler发送消息
	static void sendDelayedMessage(MenuActivity activity, String obj, int what){
		// The handler receives what and obj after the 1000 ms delay, whichever thread made the
		// call.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		activity.updateHandler.sendMessageDelayed(msg, 1000);
	}
	
	/**
	 * Acts only when there is a network (type not 0) and an updateInfo with a URL. With external
	 * storage mounted, an APK already saved under appName/apk and at least 2450000 bytes long is
	 * opened in the package installer. Otherwise the download goes to UpdateService, with the URL
	 * in the "url" extra. Exceptions are logged and shown as an install-failed toast.
	 */
	public final void installUpdate(){
		new UpdateDialog();
		if(AppUtils.getNetworkType(this)==0 || updateInfo==null||updateInfo.getUrl()==null){
			return; //无网络或者升级信息为空，不可下载
		}
		if(AppUtils.isSdCardMounted()){
			try{
				// apkName is the text after the last slash, e.g. a URL ending in
				// "/files/app-2.apk" gives "app-2.apk"; a URL with no slash gives the whole
				// string, since lastIndexOf returns -1.
				String apkName = updateInfo.getUrl().substring(updateInfo.getUrl().lastIndexOf("/")+1, updateInfo.getUrl().length());
				boolean isExist = false;
				File downApk = new File(Environment.getExternalStorageDirectory(),"/"+AppConstants.appName+"/apk/"+apkName);
				if (downApk!=null && downApk.exists()){
					// A shorter file is deleted, so the service below fetches it again instead of
					// the installer opening a partial package.
					if(downApk.length()<2450000){//判断apk文件的完整性
						downApk.delete();
					} else {
						isExist =  true;
					}
				}
				if(isExist){
					Intent updateIntent = new Intent(Intent.ACTION_VIEW);  
					// FLAG_ACTIVITY_NEW_TASK lets the installer run as its own task.
					updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					updateIntent.setAction(Intent.ACTION_VIEW);  
					updateIntent.setDataAndType(Uri.fromFile(downApk), "application/vnd.android.package-archive");  
					startActivity(updateIntent);  
				} else {
					Intent updateIntent = new Intent(this,UpdateService.class);
					updateIntent.putExtra("url", updateInfo.getUrl());
					startService(updateIntent);
				}
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(this, "安装失败", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
			return;
		}
	}
	
	/**
	 * Dispatches on the id of the tapped row; ids not listed fall through to default and are
	 * ignored.
	 */
	public void onClick(View v){
		switch(v.getId()){
		case R.id.back_main:
			startActivity(new Intent(this,LoginActivity.class));
			StatManager.getInstance().reportStat(84, this);
			break;
		case R.id.wifi_manager:
			startActivity(new Intent(this,PCWifiManagerActivity.class));
			break;
		case R.id.net_file:
			startActivity(new Intent(this,NetFileManagerActivity.class));
			StatManager.getInstance().reportStat(85, this);
			break;
		case R.id.setting:
			startActivity(new Intent(this,SettingActivity.class));
			StatManager.getInstance().reportStat(86, this);
			break;
		case R.id.capture:
			startActivity(new Intent(this,CaptureActivity.class));
			break;
		case R.id.feed_back:
			startActivity(new Intent(this,FeedBackActivity.class));
			break;
		case R.id.update_app:
			// Unlike the other rows, this one runs a background version check instead of opening a
			// screen; the indicator is shown first.
			this.showLoading("正在检测版本");
			new UpdateInfoThread(this).start();
			StatManager.getInstance().reportStat(109, this);
			break;
		case R.id.xszn:
			startActivity(new Intent(this,XsznActivity.class));
			break;
		case R.id.about_us:
			startActivity(new Intent(this, AboutActivity.class));
			StatManager.getInstance().reportStat(90, getApplicationContext());
			break;
		case R.id.back:
			finish();
			break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		
		// The menu layout is inflated without a parent and added on top of the base content to
		// fill the screen, so every view below is looked up inside rightMenuView.
		rightMenuView = (LinearLayout) inflater.inflate(R.layout.menu_right, null);
		addContentView(rightMenuView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		backMainLayout = (RelativeLayout)rightMenuView.findViewById(R.id.back_main);
		netFileLayout = (RelativeLayout)rightMenuView.findViewById(R.id.net_file);
		captureLayout = (RelativeLayout)rightMenuView.findViewById(R.id.capture);
		titleView = (TextView)rightMenuView.findViewById(R.id.title_name);
		titleView.setText("更多");
		backLayout = (LinearLayout)rightMenuView.findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		
		updateAppLayout = (RelativeLayout)rightMenuView.findViewById(R.id.update_app);
		feedBackLayout = (RelativeLayout)rightMenuView.findViewById(R.id.feed_back);
		aboutUsLayout = (RelativeLayout)rightMenuView.findViewById(R.id.about_us);
		settingLayout = (RelativeLayout)rightMenuView.findViewById(R.id.setting);
		xsznLayout = (RelativeLayout)rightMenuView.findViewById(R.id.xszn);
		wifiManagerLayout = (RelativeLayout)rightMenuView.findViewById(R.id.wifi_manager);
		downloadCountIcon = (ImageView)rightMenuView.findViewById(R.id.download_count);
		
		
		versionText = (TextView)rightMenuView.findViewById(R.id.app_version);
		versionText.setText(AppUtils.getVersionName(this));
		
		downloadUploadLayout = (RelativeLayout)rightMenuView.findViewById(R.id.download_upload_relative);
		// The download/upload bar is always hidden on this screen.
		downloadUploadLayout.setVisibility(View.GONE);
		
		// The download badge reflects the task count only at creation; onResume does not refresh
		// it.
		if(AppContext.getTaskCount()==0){
			downloadCountIcon.setVisibility(View.GONE);
		} else {
			downloadCountIcon.setVisibility(View.VISIBLE);
		}
		
		wifiManagerLayout.setOnClickListener(this);
		backMainLayout.setOnClickListener(this);
		netFileLayout.setOnClickListener(this);
		captureLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		updateAppLayout.setOnClickListener(this);
		feedBackLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		xsznLayout.setOnClickListener(this);
		
		StatManager.getInstance().reportStat(5, this); // 统计点
		// thread is the LinkCheckThread created by the field initializers; handing it to the
		// executor runs its run method on a pool thread rather than starting it as a new Thread.
		AppContext.executor.execute(thread);
	}
	
	protected void onDestroy(){
		super.onDestroy();
		LinearLayout leftMenuView = (LinearLayout) inflater.inflate(R.layout.menu_right, null);
		final Animation animUp = AnimationUtils.loadAnimation(this, R.anim.activity_push_out);
		leftMenuView.startAnimation(animUp);
	}
	@Override
	public void onResume(){
		super.onResume();
	}
	
	UpdateInfo updateInfo = null;
	private Thread thread = new LinkCheckThread(this);
	/**
	 * Created with the activity object, before onCreate, so sendDelayedMessage can post to it as
	 * soon as the activity exists.
	 */
	Handler updateHandler = new UpdateHandler(this);
}
