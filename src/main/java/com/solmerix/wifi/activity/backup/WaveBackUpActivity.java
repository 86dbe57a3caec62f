/*
 * Runs the wave backup screen: an animated wave image, a ring progress bar and status texts show
 * the state of an upload, while UploadManager and WaveBackUpThread on AppContext.executor do the
 * work. The FtpCallback methods update those views and post state codes to WaveBackUpHandler, and
 * onObjectResult turns a successful upload-path reply into message 7. onCreate runs onPrepare,
 * onAfterLoad and onSetup in that order, since onSetup hands a callback to the UploadManager
 * created in onAfterLoad. onDestroy stops any running upload, drops pending handler messages and
 * releases the manager.
 */
package com.solmerix.wifi.activity.backup;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.widget.RoundProgressBar;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.c.transfer.Uploader;
import com.solmerix.wifi.net.ftp.transfer.FtpCallback;
import com.solmerix.wifi.net.vo.UploadPathRsp;
import com.solmerix.wifi.util.StringUtils;
import com.solmerix.wifi.util.UploadManager;

/**声浪备份
 * 
 *
 */
public class WaveBackUpActivity extends BaseActivity  implements ObjectResultListener,FtpCallback {
	Vibrator vibrator; //震动器
	
	ImageView waveImage; //声音波图像
	TextView backupTimeText; //上次备份文本
	TextView uploadPathText; //远程路径文本
	
	RoundProgressBar progressBar; //环状进度条
	ImageView completeImage;//成功备份后显示的图标
	TextView statusText; //备份状态文本
	AnimationDrawable waveAnimation;
	/**
	 * 上传任务
	 */
	Uploader uploadTask=null;
	UploadManager backupManager = null;
	
	private int uploadCount = 0;
	int maxCount = 0;
	private int sentCount = 0;
	private int totalPhotos = 0; //备份文件的总数量
	/**
	 * Cleared when progress reaches its total or when the backup finishes.
	 */
	boolean uploading = false;
	
	Handler handler = new WaveBackUpHandler(this);

	private Thread uploadThread=new WaveBackUpThread(this);
	private static final String className = WaveBackUpActivity.class.getName();
	
	
	
	private void sendMessage(String obj,int what){
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	static void sendToHandler(WaveBackUpActivity activity, String obj, int what) {
		activity.sendMessage(obj, what);
	}
	

	
	@Override
	protected final void onPrepare() {
		waveImage = (ImageView) findViewById(R.id.wave_img);
		backupTimeText = (TextView) findViewById(R.id.backup_time);
		uploadPathText = (TextView) findViewById(R.id.upload_path_to_pc);
		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		completeImage = (ImageView) findViewById(R.id.commplet_img);
		statusText = (TextView) findViewById(R.id.text1);
	}

	@Override
	public final void onStateChanged(int state) {
		// Forwards the raw state code as the message code, with no text.
		sendMessage(null,state);
	}

	@Override
	public final void onProgress(int pro, int sum) {
		// sum becomes both the bar's maximum and the total shown after finishing; at 3 of 10, the
		// text reads 3/10 and the ring is 30 percent full.
		totalPhotos = sum;
		progressBar.setVisibility(View.VISIBLE);
		waveImage.setVisibility(View.GONE);
		completeImage.setVisibility(View.GONE);
		progressBar.setMax(sum);
		progressBar.setProgress(pro);
		statusText.setText("正在备份");
		backupTimeText.setText("成功备份照片/视频:"+pro+"/"+sum);
		// pro at or above sum means the run is over, so the task reference and the uploading flag
		// are cleared even before onFinished.
		if(pro>=sum){
			uploadTask=null;
			uploading = false;
		}
	}
	
	@Override
	public final void onObjectResult(int what,Object obj) {
		switch(what){
		case 1038:
			UploadPathRsp uploadPathRsp = (UploadPathRsp) obj;
			// Only a return code of 0 posts the path, as message 7; other codes are dropped.
			if (uploadPathRsp.getRetcode() == 0) {
				String path = uploadPathRsp.getPath();
				sendMessage(path, 7);
			}
			break;
		}
	}
	@Override
	protected final void onAfterLoad() {
	
		vibrator = (Vibrator) WaveBackUpActivity.this
				.getSystemService(Context.VIBRATOR_SERVICE);
		backupManager = new UploadManager(this);
		maxCount = 5;	
		
		// The upload thread is submitted before the views below are set up, so it starts as soon
		// as the screen loads.
		AppContext.executor.execute(uploadThread);
		
		
		
		waveImage.setImageResource(R.anim.anim_wave);
		waveAnimation = (AnimationDrawable) waveImage.getDrawable();
		// The frames are loaded but held still here.
		waveAnimation.stop();
		
		ViewTreeObserver vto = waveImage.getViewTreeObserver();
		vto.addOnPreDrawListener(new WaveBackUpPreDrawListener(this));
		
		// 0 is the default when no backup time was stored, and it selects the never-backed-up
		// text.
		long lastBackupTime=prefs.getLong("backup_time", 0);
		if (lastBackupTime > 0) {
			backupTimeText.setText("上次备份时间:"
					+ StringUtils.formatTime(lastBackupTime));
		} else {
			backupTimeText.setText("这家伙好懒，没备份过-.-");
		}
		}

	
	@Override
	protected final void onSetup() {
		backupManager.setCallback(new WaveBackUpCallback(this));
		progressBar.setOnClickListener(new WaveBackUpPauseClickListener(this));
	}

	public final void vibrateAlert() {
		// 方法的参数是一个长整型的数组，用以设置一个要震动与暂停的模式，所以该数组必须为偶数个。第一个参数是设置多久之后开始振动，
		// 后面依次是振动与暂停的设置，单位都是毫秒，该参数设置为-1时不重复，设置为0则重复以上的振动模式。
		long[] pattern = { 500, 200, 500, 200 }; // 停止 开启 停止 开启
		vibrator.vibrate(pattern, -1);
	}
	
	
	@Override
	public final void onFinished() {
		// Stops the task if it is still set, then posts message 8 and resets the same fields that
		// onProgress clears at the end of a run.
		if (uploadTask != null)
			uploadTask.stop();
		sendMessage(null, 8);
		uploadTask=null;
		uploading = false;
		statusText.setText("备份完成");
		backupTimeText.setText("成功备份"+totalPhotos+"张照片");
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wave_backup);
		
		onPrepare();
		onAfterLoad();
		onSetup();
	}



	@Override
	protected void onDestroy() {
		if (uploadTask != null)
			uploadTask.stop();
		// Drops every queued callback and message, so none is handled after destruction.
		handler.removeCallbacksAndMessages(null);
		backupManager.release();
		super.onDestroy();
	}
}
