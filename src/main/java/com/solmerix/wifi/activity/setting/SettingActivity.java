/*
 * Runs the settings screen. Two on/off switches are stored as 0 or 1 in shared preferences
 * (auto_update and is_pc_manager_mobile, both on when unset), next to a storage location picker
 * and a cache entry. The picker is shown with this activity as its ValueListener, and
 * onValueChanged stores the chosen index. The cache size is recomputed on a worker thread at each
 * resume, and clearing goes through a confirm dialog with CacheClearListener. prefs and
 * prefsEditor are inherited from BaseActivity.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ValueListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.AppUtils;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener,ValueListener{

	@Override
	final public void onValueChanged(int pos, int value) {
		switch (pos) {
		case 1://下载存储位置
			
			this.fileSaveText.setText(storageOptions[value]);
			prefsEditor.putInt("file_save_sdcard", value);
			prefsEditor.commit();
			AppContext.selectStorage(value);
			break;
		default:
			break;
		}
		
	}
	
	private TextView fileSaveText;
	private RelativeLayout fileSaveLayout;
	private RelativeLayout pcManagerLayout;
	private RelativeLayout autoUpdateLayout;
	private RelativeLayout downloadUploadLayout;
	private ImageView pcManagerArrow;
	private ImageView autoUpdateArrow;

	private DialogHelper storageDialog = null;
	/**
	 * Indexes 0 and 1 are the choices the picker lists and the stored file_save_sdcard value
	 * selects.
	 */
	private String[] storageOptions = new String[]{"手机存储","内存卡"};
	private RelativeLayout clearCacheLayout=null;
	TextView cacheSizeText = null;
	private LinearLayout backLayout = null;
	private TextView titleView = null;
	
	/**
	 * Built once, when the activity object is created, from AppConstants.storageRoot as it is at
	 * that moment.
	 */
	String tempDirPath = AppConstants.storageRoot + File.separator+AppConstants.appName+ File.separator + "temp";
	
	// 统计目录下（不含子目录）所有文件的总大小
	static String calcCacheSize(String path) {
		// A missing path, or a null or empty listing, counts as 0 bytes; the byte total is
		// formatted by AppUtils.formatSize for display.
		File dir = new File(path);
		long size = 0;
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				for (File f : files) {
					if (!f.isDirectory()) {
						size = size + f.length();
					}
				}
			}
		}
		return AppUtils.formatSize(size);
	}
	
	/**
	 * Children are deleted depth first. A non-empty directory passed in is emptied but not itself
	 * removed, while a file or an empty directory is deleted directly.
	 */
	final void deleteRecursively(String file) {
		File f = new File(file);
		if (!f.isFile() && f.list() != null && f.list().length != 0) {
			File[] innerFiles = f.listFiles();
			for (File f2 : innerFiles) {
				String path = f2.getAbsolutePath();
				deleteRecursively(path);
				f2.delete();
			}
		} else
			f.delete();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.refresh:
			// Default 1 means an unset preference reads as on, so the first tap turns it off.
			if(prefs.getInt("auto_update", 1)==0){
				autoUpdateArrow.setBackgroundResource(R.drawable.btn_on);
				prefsEditor.putInt("auto_update", 1);
				prefsEditor.commit();
			}else{
				autoUpdateArrow.setBackgroundResource(R.drawable.btn_off);
				prefsEditor.putInt("auto_update", 0);
				prefsEditor.commit();
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.file_save://存储方式更改
			storageDialog.showListDialog(this,this, "选择存储位置",storageOptions);
			break;
		case R.id.pc_manager_mobile://pc管理手机
			if(prefs.getInt("is_pc_manager_mobile", 1)==0){
				pcManagerArrow.setBackgroundResource(R.drawable.btn_on);
				prefsEditor.putInt("is_pc_manager_mobile", 1);
				prefsEditor.commit();
			}else{
				pcManagerArrow.setBackgroundResource(R.drawable.btn_off);
				prefsEditor.putInt("is_pc_manager_mobile", 0);
				prefsEditor.commit();
			}
			break;
		case R.id.r_clear:
			StatManager.getInstance().reportStat(20, this);
			// Emptiness is judged from the displayed text. If it equals either zero-size string,
			// only a no-cache toast appears; otherwise a confirm dialog hands the answer to
			// CacheClearListener.
			if("(可节约0M空间)".equals(cacheSizeText.getText().toString())||"0.0Mb".equals(cacheSizeText.getText().toString())){
				Toast.makeText(this, this.getString(R.string.nocache), Toast.LENGTH_SHORT).show();
			}else{
				String[] alertDialog = { getString(R.string.delcache),
						getString(R.string.dialog_tips),
						getString(R.string.btn_ok),
						getString(R.string.btn_cancel) };
				DialogHelper dialogHelper = new DialogHelper();
				dialogHelper.showPromptDialog(this,new CacheClearListener(this), alertDialog, 0, 0);
			}
			break;
		}
	}
	Handler cacheHandler = new CacheHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		storageDialog = new DialogHelper();
		backLayout = (LinearLayout)findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		 
		titleView = (TextView)findViewById(R.id.title_name);	
		titleView.setText(getString(R.string.menu_right_setting));
		clearCacheLayout = (RelativeLayout) findViewById(R.id.r_clear);
		autoUpdateLayout = (RelativeLayout) findViewById(R.id.refresh);
		cacheSizeText = (TextView) findViewById(R.id.cacheSize);
		autoUpdateArrow = (ImageView) findViewById(R.id.setting_arrow_refresh);
		downloadUploadLayout = (RelativeLayout)findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		
		//设置自动升级按钮状态
		if(1 == prefs.getInt("auto_update", 1)){
			autoUpdateArrow.setBackgroundResource(R.drawable.btn_on);
		}else{
			autoUpdateArrow.setBackgroundResource(R.drawable.btn_off);
		}
		pcManagerLayout = (RelativeLayout) findViewById(R.id.pc_manager_mobile);
		pcManagerArrow = (ImageView) findViewById(R.id.setting_arrow_pc_manager_mobile);
		//设置PC管理手机按钮状态
		if(1 == prefs.getInt("is_pc_manager_mobile", 1)){
			pcManagerArrow.setBackgroundResource(R.drawable.btn_on);
		}else{
			pcManagerArrow.setBackgroundResource(R.drawable.btn_off);
		}
		fileSaveLayout = (RelativeLayout) findViewById(R.id.file_save);
		// With only one storage there is nothing to pick, so the location row is hidden.
		if(AppContext.storages.size()==1){
			fileSaveLayout.setVisibility(View.GONE);
		}
		fileSaveText = (TextView) findViewById(R.id.ui_file_save);
		//初始化存储位置
		fileSaveText.setText(storageOptions[prefs.getInt("file_save_sdcard", 1)]);
		backLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		autoUpdateLayout.setOnClickListener(this);
		pcManagerLayout.setOnClickListener(this);
		fileSaveLayout.setOnClickListener(this);
	}
	public void onResume(){
		//启动线程更新显示总缓存大小
		AppContext.executor.execute(new CacheSizeThread(this));
		super.onResume();
	}
}
