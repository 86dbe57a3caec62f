/*
 * Screen that loads one file passed in the intent as the Serializable extra pcfile. onCreate shows
 * the file's type icon and a shortened name, then runs LoadFileUrlThread on the shared executor.
 * Status reports come back through onFileStatus, which turns them into messages for
 * LoadFileHandler. Leaving the screen ends it: onPause clears active so the next onResume finishes
 * the activity. onDestroy sets stopped on the FileDownloader if one is set.
 */
package com.solmerix.wifi.activity.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.FileItem2;
import com.solmerix.wifi.net.download.FileDownloader;
import com.solmerix.wifi.util.ScreenMetrics;
import com.solmerix.wifi.util.StringUtils;

public class LoadFileActivity extends BaseActivity implements View.OnClickListener,FileListener {
	FileItem2 pcFile = null;
	private ImageView fileImage = null;
	ProgressBar progressBar = null;
	private FileListener listener = null;
	private LinearLayout backLayout = null;
	private TextView titleText = null;
	/**
	 * Never assigned in this class; onDestroy sets its stopped flag only when it is non-null.
	 */
	FileDownloader task = null;
	private RelativeLayout downloadUploadLayout;
	private Thread loadThread=new LoadFileUrlThread(this);
	/**
	 * True from the end of onCreate until onPause. onResume uses it to tell the first resume apart
	 * from a return to the screen.
	 */
	private boolean active = false;
	/**
	 * Packs a status into a message: code becomes what and status becomes arg1. For example,
	 * sendStatus(40, 1) gives what 1 with arg1 40.
	 */
	private void sendStatus(int status,int code) {
		Message msg=new Message();
		msg.what=code;
		msg.arg1=status;
		uiHandler.sendMessage(msg);
		
	}
	
	private Handler uiHandler=new  LoadFileHandler(this);
		
	
	@Override
    public final void onFileStatus(int state_code)  {
       	// Status -1 goes out as what 2 with arg1 -1, and -2 as what -1 carrying an error text in
       	// obj. Any other value, such as 75, goes out as what 1 with arg1 75.
       	switch (state_code)  {
       		case -1:
       	     	sendStatus(state_code,2);
       	       	break;
       	   	case -2:
       		 Message msg=new Message();
       		 msg.what=-1;
       	     msg.obj="加载出错";
       		 uiHandler.sendMessage(msg);
       	  	 break;
       	   	default : 
       		sendStatus(state_code,1);
       		break;
       	}
    }
	@Override
    public final void onFileUpdate(int father_code, long flag, String path)  {
        
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_file);
		// A missing pcfile shows a toast and finishes, and the return stops setup, so no view or
		// thread is touched.
		pcFile = (FileItem2) getIntent().getExtras().getSerializable("pcfile");
		if (pcFile == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.filepathopenerror),Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		ScreenMetrics.adaptScreen(this);
		fileImage = (ImageView) this.findViewById(R.id.file_image);
		progressBar = (ProgressBar) this .findViewById(R.id.progress_horizontal);
		backLayout = (LinearLayout) this.findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		titleText = (TextView) this.findViewById(R.id.title_name);
		downloadUploadLayout = (RelativeLayout) this .findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		// The icon comes from the file's type; the second argument is always true here.
		fileImage.setBackgroundResource(new MimeTypeResolver().getIconRes(pcFile.getType(), true));
		String fileName = pcFile.getFile().getName();
		titleText.setMaxEms(15); 
		titleText.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
		titleText.setSingleLine(true);
		if (!StringUtils.isEmpty(fileName)) {
			if (fileName.length() > 10) {
				// Names over 10 characters become the first 6, "...", then the last 4
				// characters. For example, "abcdefghijk.png"
				// becomes "abcdef....png".
				fileName=fileName.subSequence(0, 6) + "..."+ fileName.substring(fileName.length() - 4);
				titleText.setText(fileName);
			} else {
				titleText.setText(fileName);
			}
		}
		else{
			// Empty names are shown as they are.
			titleText.setText(fileName);
		}
		backLayout.setOnClickListener(this);
		// The load runs on the shared executor, and active turns true only after it is queued.
		AppContext.executor.execute(loadThread);
		active = true;
	}
	@Override
	protected void onDestroy() {
		// stopped is set before super.onDestroy; the downloader's own code decides when it reads
		// the flag.
		if (task != null)
			task.stopped=true;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		this.active = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		// After any pause active is false, so coming back here finishes the screen instead of
		// showing it again. The first resume after onCreate passes, because onCreate set active to
		// true.
		if(!active) {
			finish();
		}
		super.onResume();
	}
}
