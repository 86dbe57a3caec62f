/*
 * Shows the user's feedback history and leads to the add-feedback screen. loadFeedBacks shows a
 * loading message and starts LoadFeedBackRunnable on a new thread. Its reply arrives through
 * handler at FeedBackMessageCallback, which fills feedBacks, creates or updates adapter, and may
 * open AddFeedBackActivity. The package-private fields are the state they share.
 */
package com.solmerix.wifi.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;

import java.util.List;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout backLayout;// 上一级按钮
	private RelativeLayout addLayout; //添加反馈
	
	
	private TextView titleView = null;	
	ListView listView = null;
	FeedBackAdapter adapter = null;	
	List<FeedBack> feedBacks = null;	
	/**
	 * Set once the add screen has returned a successful send. FeedBackMessageCallback then
	 * finishes this screen, rather than opening the add screen, when there is no list.
	 */
	boolean fromAdd = false;	
	/**
	 * Messages from the loader thread are handled here through FeedBackMessageCallback, so list
	 * and adapter changes run on the thread that created this handler.
	 */
	Handler handler = new Handler(new FeedBackMessageCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.feedback);
		
		fromAdd = false;
		
		backLayout = (LinearLayout) findViewById(R.id.back);
		addLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
		// The title-bar slot's count text is hidden so that only the add icon shows.
		View moreView = addLayout.findViewById(R.id.download_count_textview);
		moreView.setVisibility(View.GONE);
		ImageView image = (ImageView) addLayout.findViewById(R.id.download_image);
		image.setBackgroundResource(R.drawable.add_feedback);
		listView = (ListView) this.findViewById(R.id.sysspec_listview);
		
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText("历史反馈");
		addLayout.setVisibility(View.VISIBLE);
		
		backLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		
		loadFeedBacks();
	}

	private void loadFeedBacks()
	{
		try {
			 showLoading("正在获取您的历史反馈信息...");
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new LoadFeedBackRunnable(this)).start();
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.back:
				this.finish();
				break;
			case R.id.download_upload_relative:
				// A successful send returns result 1, which reloads the list.
				Intent intent = new Intent(FeedBackActivity.this, AddFeedBackActivity.class);				
				this.startActivityForResult(intent, 0);				
				break;
				
				
			default:
				break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    
	    // Any other result, such as leaving the add screen with back, keeps the current list.
	    if (resultCode == 1) {   	    	
	    	fromAdd = true;
	    	loadFeedBacks();	
	    }
	 }
	
	
	
	@Override
	public void onResume()
	{
		super.onResume();		
	}

			
}
