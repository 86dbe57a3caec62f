/*
 * Screen that hosts three child activities, download, upload and photo backup, as pages of a
 * ViewPager, with three tab labels above it and a back button. A LocalActivityManager starts each
 * child, and its decor view is passed to the pager adapter. The manager is created and given the
 * saved state in onCreate and destroyed in onDestroy. Tab clicks move the pager through
 * TabClickListener, and page changes go to TabPageChangeListener.
 */
package com.solmerix.wifi.activity.download;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.adapter.ImagePagerAdapter;
import com.solmerix.wifi.activity.base.BaseActivity;

import java.util.ArrayList;

public class NetViewPagerActivity extends BaseActivity implements View.OnClickListener{
	private Context context = null;
	private LocalActivityManager localActivityManager = null;
	ViewPager viewPager = null;
	private TabHost tabHost= null;
	
	int currentTab=0;
	private LinearLayout backLayout=null;
	private TextView titleText=null;
	TextView tabText1;
	TextView tabText2;
	TextView tabText3;
	
	/**
	 * Runs the child activity under id in the local manager and returns its window's decor view,
	 * which becomes one pager page.
	 */
	private View startTabActivity(String id, Intent intent){
		return localActivityManager.startActivity(id, intent).getDecorView();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items gives an empty options menu.
        return true;
    }

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_manager_viewpager);
		context = this;
		
		// Single mode keeps only one child resumed at a time. dispatchCreate runs before any child
		// is started below.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);

		tabText1 = (TextView)findViewById(R.id.text1);
		tabText2 = (TextView)findViewById(R.id.text2);
		tabText3 = (TextView)findViewById(R.id.text3);
		// The first tab starts highlighted to match the pager's initial page 0.
		tabText1.setTextColor(Color.parseColor("#49e3ff"));
		tabText1.setOnClickListener(new TabClickListener(this,0));
		tabText2.setOnClickListener(new TabClickListener(this,1));
		tabText3.setOnClickListener(new TabClickListener(this,2));

		viewPager = (ViewPager) findViewById(R.id.viewpage);
		ArrayList<View> list = new ArrayList<View>();		
		// The order of these adds fixes the page indexes 0, 1 and 2 that the TabClickListener
		// instances target.
		list.add(startTabActivity("A",new Intent(context,DownloadActivity.class)));
		list.add(startTabActivity("B",new Intent(context,UploadActivity.class)));
		list.add(startTabActivity("C",new Intent(context,BackupPhotoActivity.class)));
		viewPager.setAdapter(new ImagePagerAdapter(list));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

		backLayout = (LinearLayout)findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		titleText = (TextView)findViewById(R.id.title_name);
		titleText.setText("传输任务");
		backLayout.setOnClickListener(this);

	}
	public void onResume(){
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Children are destroyed first, and treated as finishing only when this activity is.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
