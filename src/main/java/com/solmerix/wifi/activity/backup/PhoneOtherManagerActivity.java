/*
 * Browses phone folders for files to upload, starting from the "path" extra, which is also the
 * root the user cannot go above. Folder listing and upload queuing both run as
 * PhoneOtherLoadThread on AppContext.executor; loadState is set before each submission, 1 before
 * loading a folder and 2 before queuing uploads. sendToHandler lets helper classes post messages
 * to PhoneOtherHandler, and refreshPathBar rebuilds the breadcrumb of folder names above the list.
 * currentPath, rootPath and navigatingUp are static, so they are shared with those helpers and any
 * other instance, and onCreate resets all three.
 */
package com.solmerix.wifi.activity.backup;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.setting.MenuActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileEntry3;
import com.solmerix.wifi.net.vo.BackupPhonePhotoRsp;
import com.solmerix.wifi.adapter.PhoneFileListAdapter;

import java.util.ArrayList;
import java.util.List;

/**手机文件上传
 * 
 *
 */
public class PhoneOtherManagerActivity extends BaseActivity implements View.OnClickListener,OperationListener,ObjectResultListener{
	 /**
	  * Starts at the storage root, but onCreate replaces it with the "path" extra; back navigation
	  * trims it one segment at a time.
	  */
	 public static String currentPath = AppConstants.storageRoot;
	 public static String rootPath = null;
	 /**
	  * Set true whenever the user moves up a folder; onCreate clears it.
	  */
	 public static boolean navigatingUp = false;
	private TextView titleView;
	private LinearLayout backButton;
	LinearLayout uploadButton;

	private ImageView uploadImage;
	private TextView uploadText;
	 
	TextView emptyView;
	private FileEntry3 selectedItem = null;
	ListView listView = null;
	List<FileEntry3> items = null;
	PhoneFileListAdapter adapter = null;
	/**
	 * 1、加载文件列表
	 * 2、添加上传任务
	 */
	int loadState = 0;
	
	LinearLayout pathLayout = null;
	HorizontalScrollView pathScrollView = null;

	private RelativeLayout uploadRelative = null;

	Thread loadThread=new PhoneOtherLoadThread(this);
	
	private  Handler handler = new PhoneOtherHandler(this);
	
	/**
	 * Packs a text and a message code into a Message for the handler; code -1 is used when
	 * announcing that upload tasks were added.
	 */
	private void postMessage(String obj,int what){
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	static void sendToHandler(PhoneOtherManagerActivity activity, String obj, int what) {
		activity.postMessage(obj, what);
	}

	/**
	 * 根据当前路径生成顶部的路径导航
	 */
	static void refreshPathBar(PhoneOtherManagerActivity activity) {
		// Clears the old breadcrumb, so each call rebuilds it from currentPath alone.
		activity.pathLayout.removeAllViews();
		// Strips the storage root and splits on "/". With a root of /sdcard and a current path of
		// /sdcard/DCIM/Camera, the parts are "", "DCIM" and "Camera", and the empty leading part
		// gets no view.
		String[] parts = currentPath.replace(AppConstants.storageRoot, "").split("/");
		boolean hasPart = false;
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] != null && !parts[i].equals("")) {
				hasPart = true;
				TextView view = new TextView(activity);
				view.setText(parts[i]);
				view.setTextColor(Color.parseColor("#999999"));
				view.setMinHeight(40);
				view.setMinWidth(40);
				view.setTextSize(activity.getResources().getDimension(R.dimen.file_path_top_textsize));
				// 该段对应的相对路径
				StringBuilder builder = new StringBuilder();
				for (int j = 0; j <= i; j++) {
					builder.append(parts[j]);
					if (j != i) {
						builder.append("/");
					}
				}
				view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				view.setMaxWidth((int) activity.getResources().getDimension(R.dimen.file_path_max_width));
				view.setSingleLine();
				view.setTag(builder.toString());
				view.setOnClickListener(new PhoneOtherClickListener(activity));
				Drawable drawable = activity.getResources().getDrawable(R.drawable.sanjiao);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				view.setCompoundDrawables(null, null, drawable, null);
				activity.pathLayout.addView(view);
			}
		}
		// Posted to the view's queue, so the scroll runs after this method returns and the new
		// labels are in place.
		activity.pathScrollView.post(new PhoneOtherScrollRunnable(activity));
		// At the root there are no segments, so the bar is hidden.
		if (hasPart) {
			activity.pathLayout.setVisibility(View.VISIBLE);
		} else {
			activity.pathLayout.setVisibility(View.GONE);
		}
	}

	static void requestListLoad(PhoneOtherManagerActivity activity) {
		// Only sets the job code; it does not submit loadThread.
		activity.loadState = 1;
	}

	private BroadcastReceiver receiver=new PhoneOtherPathReceiver(this);
	

	@Override
	public void onClick(View v) {
		  switch (v.getId()) {
		  	case R.id.back:
				// Below the root, Back cuts the last segment, so /sdcard/DCIM/Camera becomes
				// /sdcard/DCIM, and loadThread lists that folder; at the root, the screen closes.
				if (!currentPath.equals(rootPath)) {
					navigatingUp = true;
					currentPath = currentPath.substring(0,currentPath.lastIndexOf("/"));
					loadState = 1;
					AppContext.executor.execute(loadThread);
				} else {
					this.finish();
				}
				
				break;
			case R.id.button_linear:
			// Upload tasks are queued only when the inherited tasks collection is non-empty. The
			// notice is posted right after submission, not when queuing ends.
			if(!tasks.isEmpty()){
				loadState = 2;
				AppContext.executor.execute(loadThread);
				postMessage(getString(R.string.add_upload_task), -1);
				}
				break;
			case R.id.download_upload_relative:
				this.startActivity(new Intent(this,MenuActivity.class));
				break;
		}
	}

	@Override
	public final void onItemStarted(int index) {
	}

	@Override
	public final void onItemProgress(int index,int pro) {
	}

	@Override
	public final void onItemResult(int index,Object obj) {
		// Results for indices outside the current list are ignored.
		if(index<items.size()){
			resetIfInvalid();
			if(!tasks.isEmpty()){
				// The result object must be a Boolean selection state; the upload button then
				// stays visible while any item is selected.
				boolean selected=(Boolean)obj;
				items.get(index).setSelected(selected);
				boolean anySelected=false;
				for(int i=0;i<items.size();i++){
					if(items.get(i).isSelected()){
						anySelected=true;
						break;
					}
				}
				if(anySelected){
					uploadButton.setVisibility(View.VISIBLE);
				}else{
					uploadButton.setVisibility(View.GONE);
				}
			}
		}
	}
	@Override
	public final void onObjectResult(int what,Object obj) {
		switch(what){
		case 1033:
			BackupPhonePhotoRsp phoneback=(BackupPhonePhotoRsp)obj;
			System.out.println("===="+phoneback.getDownloadCount()+ ","+phoneback.getPathName());
			// A count of -1 is not posted; any other count goes to the handler as text with code
			// 1.
			if(phoneback.getDownloadCount()!=-1){
				this.postMessage(String.valueOf(phoneback.getDownloadCount()), 1);
			}
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_file_manager);
		// The same extra sets both paths, so the screen opens at its root, and Back from there
		// closes it.
		currentPath = getIntent().getStringExtra("path");
		rootPath = getIntent().getStringExtra("path");
		 navigatingUp = false;

		emptyView = (TextView) findViewById(R.id.l_empty_list);
        emptyView.setText("上传其它是空的呢!");
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.emptyfloader),null,null);
		if(items==null){
			items=new ArrayList<FileEntry3>();
		}
		listView = (ListView) findViewById(R.id.sdcard_listview);
		pathLayout = (LinearLayout) findViewById(R.id.path_text_linear);
		pathScrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		titleView = (TextView) findViewById(R.id.title_name);
		backButton = (LinearLayout) findViewById(R.id.back);
		titleView.setText("手机文件");
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		uploadButton = (LinearLayout) findViewById(R.id.button_linear);
		uploadImage = (ImageView) findViewById(R.id.download_image);
		uploadImage.setBackgroundResource(R.drawable.upload_icon);
		uploadText = (TextView) findViewById(R.id.download_textview);
		uploadText.setText("开始上传");
		uploadRelative = (RelativeLayout) findViewById(R.id.download_upload_relative);
		uploadRelative.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		listView.setOnItemClickListener(new PhoneOtherItemClickListener(this));
		// The first folder listing is submitted here with job code 1.
		loadState = 1;
		AppContext.executor.execute(loadThread);
		
		IntentFilter filter=new IntentFilter();
		filter.addAction(AppConstants.actionUploadFilePath);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, or
		// unregisterReceiver throws.
		registerReceiver(receiver, filter);
		
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only a first Back press below the root: it moves up one folder as the back
		// button does and returns false. Held-key repeats and Back at the root go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& !currentPath.equals(rootPath)) {
			navigatingUp = true;
			currentPath = currentPath.substring(0,
					currentPath.lastIndexOf("/"));
			loadState = 1;
			AppContext.executor.execute(loadThread);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}



}
