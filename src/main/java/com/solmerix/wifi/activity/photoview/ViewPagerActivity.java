package com.solmerix.wifi.activity.photoview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.setting.CaptureActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.vo.RomoteCaptureRsp;
import com.solmerix.wifi.stat.StatManager;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.util.image.ImageLoaderHolder;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows photos given as URL strings. When opened for a PC capture, it also offers capture and
 * refresh and saves the first image at once.
 */
public class ViewPagerActivity extends BaseActivity implements android.view.View.OnClickListener,FileListener,ToggleListener,ObjectResultListener
{
  ViewPager viewPager;
  RelativeLayout topLayout;
  LinearLayout bottomLayout;
  TextView fileNameView;
  List<PhotoItem> photoList = new ArrayList<PhotoItem>();
  int currentIndex = 0;
  private LinearLayout layoutOne = null;
  private LinearLayout layoutTwo = null;
  private LinearLayout layoutThree = null;
  private LinearLayout backLayout = null;
  private ImageView captureView = null;
  private ImageView refreshView = null;
  boolean fromPcCapture = false;
  ViewPagerAdapter adapter = null;
  int actionType = 0;
  private Thread diskThread = null;
  private Handler messageHandler = null;
  private Handler loadHandler = null;
  private Thread loadThread = null;
  
  /**
   * Each worker object is created once and is handed to the executor again on every run.
   */
  public ViewPagerActivity(){
      this.diskThread = new LoadThread(this);
	  this.messageHandler = new ViewPagerMessageHandler(this);
      this.loadThread = new ViewPagerSaveThread(this);
      this.loadHandler = new ViewPagerActionHandler(this);
  }

  /**
   * Posts error text to messageHandler with what -1.
   */
  static void showError(ViewPagerActivity activity, String message)
  {
    activity.showMessage(message, -1);
  }
  
  private void showMessage(String message, int what)
  {
    // Worker threads report through the handler instead of touching views.
    Message msg = new Message();
    msg.what = what;
    msg.obj = message;
    this.messageHandler.sendMessage(msg);
  }

  /**
   * Trimmed names longer than 15 chars keep their first 7 and last 8 chars around "...". A 20-char
   * name becomes 7+3+8 = 18 chars. Null or empty input returns "".
   */
  public static String shortenName(String fileName)
  {
    if ((fileName == null) || ("".equals(fileName))) {
      return "";
    }
    String name = fileName.trim();
    int i = name.length();
    if (name.length() > 15)
    {
      name = name.substring(0, 7) + "..." + name.substring(i - 8);
    }
    return name;
  }

  // Toggles the top and bottom bars
  static void toggleBars(ViewPagerActivity activity)
  {
    // Each bar flips on its own, so bars that are out of step stay out of step.
    if (activity.topLayout.getVisibility() == View.VISIBLE) {
      activity.topLayout.setVisibility(View.GONE);
    } else {
      activity.topLayout.setVisibility(View.VISIBLE);
    }
    if (activity.bottomLayout.getVisibility() == View.VISIBLE) {
      activity.bottomLayout.setVisibility(View.GONE);
    } else {
      activity.bottomLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onFileUpdate(int status, long totalSize, String fileName) {
    // Only status -1 is acted on. It posts what 0 to loadHandler.
    if (status == -1)
    {
      Message msg = new Message();
      msg.what = 0;
      this.loadHandler.sendMessage(msg);
    }
  }
  
  @Override
  public final void onObjectResult(int what, Object entry)
  {
    switch (what)
    {
    // 1023 carries a RomoteCaptureRsp. A nonzero retcode is dropped without any message.
    case 1023:
      RomoteCaptureRsp rsp = (RomoteCaptureRsp)entry;
      if (rsp.getRetcode() == 0)
      {
    	  
        StringBuilder url = new StringBuilder("http://");
        url.append(BaseActivity.tasks.get(BaseActivity.taskIndex).getHost());
        url.append(":");
        url.append(BaseActivity.tasks.get(BaseActivity.taskIndex).getHttpPort());
        url.append("/");
        url.append(URLEncoder.encode(rsp.getThumb()));
        url.append("?d=");
        // deviceId is filled from the device before its first use.
        if (AppContext.telephonyManager == null) {
          AppContext.initDeviceId(this);
        }
        url.append(AppContext.deviceId);
        url.append("&k=");
        // URLEncoder turns spaces into '+' and '/' into %2F. These replacements restore %20 and
        // the slashes, turn backslashes into '/', and collapse doubled slashes. The last
        // replacement repairs the scheme that the collapse broke.
        String path = url.toString().replace("+", "%20").replace("%2F", "/").replace("\\/", "/").replace("\\", "/").replace("//", "/").replace("http:/", "http://");
        // Takes the path from the first '/' after host:port up to '?'. For host:8080/a/b.jpg?d=x
        // it gives /a/b.jpg.
        String filePath = path.substring(path.indexOf("/", path.indexOf("//") + 2), path.lastIndexOf("?"));
        url = new StringBuilder(String.valueOf(path));
        // k is the MD5 of filePath + task key + keyPrefix.
        url.append(AppUtils.md5(new StringBuilder(String.valueOf(filePath)).append(BaseActivity.tasks.get(BaseActivity.taskIndex).getKey()).append(AppConstants.keyPrefix).toString()));
        // what 6 delivers the finished URL.
        showMessage(url.toString(), 6);
      }
      break;
    }
  }
  
  @Override
  public final void onToggled(int toggle, boolean confirmed)
  {
    // Confirming the prompt runs loadThread with the actionType set before the prompt was shown.
    if (confirmed) {
      AppContext.executor.execute(this.loadThread);
    }
  }
  
  @Override
  public final void onFileStatus(int status) {
    
  }
  @Override
  public void onClick(View v) {
    switch (v.getId())
    {
    case R.id.back:
    	PhotoCache.getInstance().clearCollected();
       ViewPagerActivity.this.finish();
      break;
    case R.id.linear2:
      showLoading("等待...");
      // actionType tells loadThread what to do with the current photo: 1 here, 0 and 2 for the
      // other buttons.
      this.actionType = 1;
      AppContext.executor.execute(this.loadThread);
      break;
    case R.id.linear1:
      showLoading("等待...");
      this.actionType = 0;
      // If the file already exists under <storageRoot>/<appName>/<pc>/download/Image/<name>, where
      // ViewPagerSaveThread saves it, a prompt is shown first. Otherwise the save starts directly.
      String filePath = new StringBuilder(String.valueOf(AppConstants.storageRoot)).append("/").append(AppConstants.appName).append("/").append(tasks.get(taskIndex).getName()).append("/download/Image/").append(this.photoList.get(this.currentIndex).getName()).toString();
      File file = new File(filePath);
      if (file.exists()) {
        dismissLoading();
        String[] titles = {getString(R.string.jp_file_exists), getString(R.string.dialog_tips), getString(R.string.btn_ok), getString(R.string.btn_cancel)};
        new DialogHelper().showPromptDialog(this, this, titles, 1, 0);

      }
      else
      {
        AppContext.executor.execute(this.loadThread);
      }
      break;
    case R.id.linear3:
      showLoading("等待...");
      this.actionType = 2;
      AppContext.executor.execute(this.loadThread);
      break;
    case R.id.capture:
      Intent intent = new Intent(this, CaptureActivity.class);
      startActivity(intent);
      break;
    case R.id.refresh:
      // Refresh needs a mounted SD card. It reruns LoadThread, which asks for a new screen
      // capture.
      if (!AppUtils.isSdCardMounted()) {
      Toast.makeText(this, getString(R.string.sdcarderror), Toast.LENGTH_LONG).show();
      }
      else
      {
        AppContext.executor.execute(this.diskThread);
        StatManager.getInstance().reportStat(67, this);
      }
      break;
    default:
        break;
    }
  
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.photo_view);
    this.fromPcCapture = getIntent().getBooleanExtra("idPCcapture", false);
    Bundle bundle = getIntent().getExtras();
    // The extras must hold pc_photo_path. A null bundle or a null list throws.
    ArrayList<String> paths = bundle.getStringArrayList("pc_photo_path");
    this.currentIndex = bundle.getInt("CurrentPageIndex", 0);
    this.photoList.clear();
    for (String path : paths)
    {
      String name = URLDecoder.decode(path).replace("\\", "/");
      int pos = name.lastIndexOf("/") + 1;
      name = name.substring(pos, name.lastIndexOf("?"));
      this.photoList.add(new PhotoItem(path, name));
    }
    this.layoutOne = ((LinearLayout)findViewById(R.id.linear1));
    this.layoutTwo = ((LinearLayout)findViewById(R.id.linear2));
    this.layoutThree = ((LinearLayout)findViewById(R.id.linear3));
    this.captureView = ((ImageView)findViewById(R.id.capture));
    this.refreshView = ((ImageView)findViewById(R.id.refresh));

    if (this.fromPcCapture)
    {
      this.captureView.setVisibility(View.VISIBLE);
      this.refreshView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.captureView.setVisibility(View.GONE);
      this.refreshView.setVisibility(View.GONE);
    }

    this.fileNameView = ((TextView)findViewById(R.id.file_name));
    // currentIndex must lie within photoList.
    String fileName = this.photoList.get(this.currentIndex).getName();
    this.fileNameView.setText(shortenName(fileName));

    this.backLayout = ((LinearLayout)findViewById(R.id.back));

    // For a PC capture, the first button is hidden and the save starts at once, unless the file
    // already exists.
    if (this.fromPcCapture)
    {
      this.layoutOne.setVisibility(View.GONE);
      this.actionType = 0;
      String filePath = new StringBuilder(String.valueOf(AppConstants.storageRoot)).append("/").append(AppConstants.appName).append("/Capture/").append(this.photoList.get(this.currentIndex).getName()).toString();

      File file = new File(filePath);
      if (file.exists())
      {
        dismissLoading();
        String[] titles = { getString(R.string.jp_file_exists), getString(R.string.dialog_tips), getString(R.string.btn_ok), getString(R.string.btn_cancel) };
        new DialogHelper().showPromptDialog(this, this, titles, 1, 0);
      }
      else
      {
        AppContext.executor.execute(this.loadThread);
      }

    }

    this.layoutOne.setOnClickListener(this);
    this.layoutTwo.setOnClickListener(this);
    this.layoutThree.setOnClickListener(this);
    this.backLayout.setOnClickListener(this);
    this.captureView.setOnClickListener(this);
    this.refreshView.setOnClickListener(this);

    this.topLayout = ((RelativeLayout)findViewById(R.id.linear_t));
    this.topLayout.setVisibility(View.VISIBLE);
    this.bottomLayout = ((LinearLayout)findViewById(R.id.linear_b));
    this.bottomLayout.setVisibility(View.VISIBLE);


    this.viewPager = ((HackyViewPager)findViewById(R.id.view_pager));
    this.viewPager.setOnPageChangeListener(new ViewPagerPageListener(this));

    this.adapter = new ViewPagerAdapter(this);
    this.viewPager.setAdapter(this.adapter);
    this.viewPager.setCurrentItem(this.currentIndex);

    // Restores the lock flag written in onSaveInstanceState.
    if (savedInstanceState != null) {
      boolean isLocked = savedInstanceState.getBoolean("isLocked", false);

      ((HackyViewPager)this.viewPager).setLocked(isLocked);
    }
  }
  
  @Override
  protected void onDestroy()
  {
	// Every exit clears the photo cache and the image loader's memory and disc caches.
	PhotoCache.getInstance().clearCollected();
    if(ImageLoaderHolder.getImageLoader()!=null){
    	ImageLoaderHolder.getImageLoader().clearMemoryCache();
        ImageLoaderHolder.getImageLoader().clearDiscCache();	
    }
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // Only a HackyViewPager has a lock flag to save.
    boolean isHackyPager = this.viewPager != null && (this.viewPager instanceof HackyViewPager);

    if (isHackyPager) {
      outState.putBoolean("isLocked", ((HackyViewPager)this.viewPager).isLocked());
    }

    super.onSaveInstanceState(outState);
  }
  
}
