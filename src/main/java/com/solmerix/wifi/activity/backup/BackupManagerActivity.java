/*
 * Hosts three backup screens inside one fragment. A LocalActivityManager launches each child
 * activity, and each child's window decor view becomes one page of a ViewPager; the three tab
 * labels switch pages through TabClickListener. The fragment passes its own resume, pause and
 * destroy on to the manager, so the embedded activities follow its lifecycle. onCreateView must
 * run before onActivityCreated, because the latter finds every widget on the inflated rootView.
 * resumePage finds the image child by the id "B" given at launch, so the launch ids and the page
 * order must stay in step.
 */
package com.solmerix.wifi.activity.backup;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseFragment;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.file.UploadManagerActivity;
import com.solmerix.wifi.adapter.ImagePagerAdapter;
import com.solmerix.wifi.util.ScreenMetrics;

import java.util.ArrayList;

/**备份窗口
 */
public class BackupManagerActivity extends BaseFragment implements View.OnClickListener {
	TextView waveTab; // 声波备份选项卡 
	TextView imageTab;// 相册备份选项卡 
	TextView documentTab; // 文档备份选项卡
	ImageView cursorView; //选项卡下方的光标
	/**
	 * Set to a third of the screen width and copied to the cursor's layout width, so the cursor
	 * spans exactly one tab.
	 */
	int tabWidth; //每个选项卡的宽度
	int tabOffsetD = 0;
	int tabOffsetE = 0;
	int tabOffsetF = 0;
	int currentTab, cursorStartX, cursorEndX;

	private Context context=null;
	
	/**
	 * Created in onActivityCreated; the lifecycle overrides check it for null, so they do nothing
	 * if it was never created.
	 */
	LocalActivityManager activityManager = null; //用于内嵌子界面
	ViewPager viewPager = null; //页面切卡
	private View rootView = null;
	private DialogHelper helper = null;

	/**
	 * 启动子activity并返回其窗口视图
	 */
	private View startSubActivity(String id, Intent intent){
		// The id is the key the manager stores the child under; resumePage later looks up "B" by
		// this key.
		final Window w = activityManager.startActivity(id, intent);
		final View wd = w.getDecorView();
		return wd;
	}

	/**
	 * 切换页面时恢复子界面，切到相册页时开始扫描图片
	 */
	static void resumePage(BackupManagerActivity activity, int page) {
		// Each page change resumes the children first. Only page 1, the image tab, also asks the
		// child to scan, and ImageBackupActivity skips the scan once it has run or holds items.
		activity.activityManager.dispatchResume();
		switch (page) {
		case 1:
			Activity child = activity.activityManager.getActivity("B");
			if (child != null && child instanceof ImageBackupActivity) {
				((ImageBackupActivity) child).startScan();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		helper = new DialogHelper();
		context=getActivity();
		activityManager = new LocalActivityManager(getActivity(), true);
		// The manager has to receive the create call before any child is started below; this also
		// hands the saved state to the children.
		activityManager.dispatchCreate(savedInstanceState);
		waveTab = (TextView) rootView.findViewById(R.id.text_backup_wave);
		imageTab = (TextView) rootView.findViewById(R.id.text_backup_image);
		documentTab = (TextView) rootView.findViewById(R.id.text_backup_doucment);
		cursorView = (ImageView) rootView.findViewById(R.id.cursor);
		
		
		waveTab.setOnClickListener(new TabClickListener(this,0));
		imageTab.setOnClickListener(new TabClickListener(this,1));
		documentTab.setOnClickListener(new TabClickListener(this,2));
		rootView.findViewById(R.id.upload_linear).setOnClickListener(this);
		
		//计算选项卡的宽度
		tabWidth = ScreenMetrics.screenWidth / 3;
		ViewGroup.LayoutParams layoutParams = cursorView.getLayoutParams();
		layoutParams.width = tabWidth;
		cursorView.setLayoutParams(layoutParams);
		
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		
		// Pages are added in tab order (0 wave, 1 image, 2 document), matching the indices given
		// to TabClickListener above.
		final ArrayList<View> list = new ArrayList<View>();
		Intent intent = new Intent(context, WaveBackUpActivity.class);
		intent.putExtra("manager_view", 1);
		View viewA = startSubActivity("A", intent);
		list.add(viewA);
		
		View viewB = startSubActivity("B", new Intent(context, ImageBackupActivity.class));
		list.add(viewB);
		
		Intent fileBackup = new Intent(context, FileBackupActivity.class);
		fileBackup.putExtra("cyTypestat",0);
		fileBackup.putExtra("manager_view", true);
		View viewC = startSubActivity("C", fileBackup);
		list.add(viewC);
		
		viewPager.setAdapter(new ImagePagerAdapter(list));
		
		
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new BackupPageChangeListener(this));
		// Only the first label is highlighted here because page 0 was just selected.
		waveTab.setTextColor(Color.parseColor("#29a600"));
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater li, ViewGroup p, Bundle s) {
		rootView = li.inflate(R.layout.activity_backup, p, false);
		return rootView;
	}



	@Override
	public void onResume() {
	
		super.onResume();
		if (activityManager != null) {
			activityManager.dispatchResume();
		}
	}

	@Override
	public void onPause() {
		if (activityManager != null) {
			// Passing true when the host activity is finishing tells the manager that the children
			// are finishing too.
			activityManager.dispatchPause(getActivity() != null && getActivity().isFinishing());
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (activityManager != null) {
			// true marks the children as finishing while they are destroyed.
			activityManager.dispatchDestroy(true);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// 底部的上传栏：按分类上传文件
		if (v.getId() == R.id.upload_linear) {
			startActivity(new Intent(context, UploadManagerActivity.class));
		}
	}

}
