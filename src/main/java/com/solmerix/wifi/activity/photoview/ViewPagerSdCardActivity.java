package com.solmerix.wifi.activity.photoview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.FileListener;
import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.util.image.ImageLoaderHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewPagerSdCardActivity extends BaseActivity
implements android.view.View.OnClickListener, FileListener
{
  private ViewPager viewPager;
  private RelativeLayout topLayout;
  TextView fileNameView;
  List<PhotoItem> photoList = new ArrayList<PhotoItem>();
  int currentIndex = 0;
  private LinearLayout layoutOne = null;
  private LinearLayout layoutTwo = null;
  private LinearLayout layoutThree = null;
  private LinearLayout backLayout = null;
  int actionType = 0;
  private Thread loadThread;
  private Handler loadHandler;
  
  public ViewPagerSdCardActivity(){
	   this.loadThread = new SdCardLoadThread(this);
	   this.loadHandler = new SdCardMessageHandler(this);
  }
  
  @Override
  public final void onFileUpdate(int status, long size, String msg)
  {
    if (status == -1)
    {
      Message message = new Message();
      message.what = 0;
      this.loadHandler.sendMessage(message);
    }
  }

  @Override
  public final void onFileStatus(int status)
  {
  }
  
  @Override
  public void onClick(View v)
  {
	  Intent intent= new Intent();
    switch (v.getId())
    {
    case R.id.back:
      ViewPagerSdCardActivity.this.finish();
      break;
    case R.id.linear1:
    	// linear1 is hidden in onCreate, and selecting it only sets actionType.
    	this.actionType = 0;
      break;
    case R.id.linear2:
      this.actionType = 1;
      // 分享一个文件  
      File file1= new File(this.photoList.get(this.currentIndex).getPath().replace("file:///", ""));
      // Shares the current photo through the system chooser.
      intent.setAction(Intent.ACTION_SEND);
      intent.setType("image/*");
      Uri uri1 = Uri.fromFile(file1);
      intent.putExtra(Intent.EXTRA_STREAM,uri1);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(Intent.createChooser(intent,"分享"));//设置分享列表的标题title
      break;
    case R.id.linear3:
      this.actionType = 2;
	  
      File file = new File(this.photoList.get(this.currentIndex).getPath().replace("file:///", ""));
	  MimeTypeResolver fileTypeResolver = new MimeTypeResolver();
      // A missing file does nothing.
      if (file.exists())
	  {
        	  try {
				Uri uri = Uri.fromFile(file);
				intent.setAction(Intent.ACTION_VIEW);
				String fileName = file.getName();
				// The extension includes the dot, so a.jpg gives ".jpg". A name without '.'
				// throws, and like a missing viewer it ends in the toast.
				String mime = fileTypeResolver.getMimeType(fileName.substring(fileName.lastIndexOf("."),fileName.length()));
		        intent.setDataAndType(uri, mime);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), getString(R.string.onopenfile), Toast.LENGTH_LONG).show();
			}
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
    Bundle bundle = getIntent().getExtras();
    ArrayList<String> paths = bundle.getStringArrayList("pc_photo_path");
    this.currentIndex = bundle.getInt("CurrentPageIndex", 0);
    this.photoList.clear();
    for (String path : paths)
    {
    	try {
   		    // The name is the text after the last '/', or the whole string if there is none. A
   		    // null entry is skipped, so indices can shift against CurrentPageIndex.
   		    this.photoList.add(new PhotoItem(path, path.substring(path.lastIndexOf("/") + 1)));
		} catch (Exception e) {
		}
      
    }
    this.layoutOne = ((LinearLayout)findViewById(R.id.linear1));
    this.layoutOne.setVisibility(View.GONE);
    this.layoutTwo = ((LinearLayout)findViewById(R.id.linear2));
    this.layoutThree = ((LinearLayout)findViewById(R.id.linear3));
    this.fileNameView = ((TextView)findViewById(R.id.file_name));
    // currentIndex must lie within photoList.
    this.fileNameView.setText(this.photoList.get(this.currentIndex).getName());
    this.backLayout = ((LinearLayout)findViewById(R.id.back));
    this.layoutOne.setOnClickListener(this);
    this.layoutTwo.setOnClickListener(this);
    this.layoutThree.setOnClickListener(this);
    this.backLayout.setOnClickListener(this);
    this.topLayout = ((RelativeLayout)findViewById(R.id.linear));
    this.viewPager = ((HackyViewPager)findViewById(R.id.view_pager));
    this.viewPager.setOnPageChangeListener(new SdCardPageListener(this));
    this.viewPager.setAdapter(new SdCardPagerAdapter(this));
    this.viewPager.setCurrentItem(this.currentIndex);

    // Restores the pager lock flag when the saved state holds one.
    if (savedInstanceState != null) {
      boolean isLocked = savedInstanceState.getBoolean("isLocked", false);

      ((HackyViewPager)this.viewPager).setLocked(isLocked);
    }
  }
  
  @Override
  protected void onDestroy()
  {
	// Every exit clears the photo cache and the image loader's caches.
	PhotoCache.getInstance().clearCollected();
    if(ImageLoaderHolder.getImageLoader()!=null){
    	ImageLoaderHolder.getImageLoader().clearMemoryCache();
        ImageLoaderHolder.getImageLoader().clearDiscCache();	
    }
    super.onDestroy();
  }
}
