/*
 * Fragment that hosts five control screens as pages of a ViewPager. Each page is a child activity
 * started through a LocalActivityManager, and its decor view is passed to ImagePagerAdapter. Five
 * tab labels and a cursor one fifth of the screen wide track the pager. The static isActive flag,
 * set in onCreate and cleared in onDestroy, gates both inflation and page setup. Once the pages
 * exist, one request goes out through commandThread, and onResume forwards resume to the child
 * activities.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseFragment;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.CommandSender;
import com.solmerix.wifi.adapter.ImagePagerAdapter;
import com.solmerix.wifi.util.ScreenMetrics;

import java.util.ArrayList;

public class PcControlManagerActivity extends BaseFragment implements
		View.OnClickListener, ToggleListener, ObjectResultListener {

	/**
	 * Static, so shared by every instance; while false, no view is inflated and no pages are
	 * built.
	 */
	public static boolean isActive = false;
	private View rootView = null;

	/**
	 * Width of the tab cursor: ScreenMetrics.width / 5, e.g. 1080 px gives 216.
	 */
	int cursorWidth;
	int offset = 0;
	int currentIndex = 0;
	int lastIndex = 0;
	int selectedTab, previousPage, scrollState;
	TextView microTab;
	TextView waveTab;
	TextView imageTab;
	TextView documentTab;
	TextView gameTab;
	ImageView cursor;
	/**
	 * Owns the five child activities; recreated in onActivityCreated and destroyed in onDestroy.
	 */
	private LocalActivityManager activityManager = null;

	ViewPager viewPager = null;

	private DialogHelper confirmDialog = null;

	CommandSender remoteRequest = new CommandSender();

	private Thread commandThread = new ManagerConnectThread(
			PcControlManagerActivity.this);

	Handler handler = new ManagerToastHandler(PcControlManagerActivity.this);

	/**
	 * Builds the message inline; what = -1 goes to handler.
	 */
	static void postMessageStatic(PcControlManagerActivity activity, String msg) {
		Message msg2 = new Message();
		msg2.what = -1;
		msg2.obj = msg;
		activity.handler.sendMessage(msg2);
	}

	@Override
	public final void onObjectResult(int requestCode, Object obj) {

	}

	@Override
	public final void onToggled(int toggleType, boolean on) {

	}

	private View startTabActivity(String tabName, Intent intent) {
		// LocalActivityManager.startActivity returns the child's Window, and its decor view
		// becomes the page; the ids A to E keep the five children apart.
		return activityManager.startActivity(tabName, intent).getDecorView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A new manager each time the tab's view is made; the old one's pages are destroyed first.
		// dispatchCreate has to run before startActivity; true enables single mode, so
		// only one child activity is resumed at a time.
		if (activityManager != null) {
			activityManager.dispatchDestroy(true);
		}
		activityManager = new LocalActivityManager(getActivity(), true);
		activityManager.dispatchCreate(savedInstanceState);
		if (isActive) {
			confirmDialog = new DialogHelper();
			waveTab = (TextView) rootView
					.findViewById(R.id.text_backup_wave);
			imageTab = (TextView) rootView.findViewById(R.id.text_backup_image);
			documentTab = (TextView) rootView
					.findViewById(R.id.text_backup_doucment);
			gameTab = (TextView) rootView.findViewById(R.id.text_backup_game);
			microTab = (TextView) rootView.findViewById(R.id.text_backup_micro);
			
			
			cursor = (ImageView) rootView.findViewById(R.id.cursor);
			// Indices 0 to 4 follow the order the pages are added below: waveTab is
			// PcControlActivity, imageTab music, documentTab PPT, gameTab game and microTab the
			// microphone page.
			waveTab.setOnClickListener(new TabClickListener(this, 0));
			imageTab.setOnClickListener(new TabClickListener(this, 1));
			documentTab.setOnClickListener(new TabClickListener(this, 2));
			gameTab.setOnClickListener(new TabClickListener(this, 3));
			microTab.setOnClickListener(new TabClickListener(this, 4));
			cursorWidth = ScreenMetrics.width / 5;
			ViewGroup.LayoutParams cursor_Params = cursor.getLayoutParams();
			cursor_Params.width = cursorWidth;
			cursor.setLayoutParams(cursor_Params);
			viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
			// data
			ArrayList<View> viewList = new ArrayList<View>();
			Intent intent = new Intent(getActivity(),
					PcControlActivity.class);
			// manager_view is put as the int 1 here but as a boolean for the other pages, so each
			// target must read it with the matching type.
			intent.putExtra("manager_view", 1);
			View viewPcControl = startTabActivity("A", intent);
			viewList.add(viewPcControl);
			Intent musicActivityIntent = new Intent(getActivity(),
					PcControlMusicActivity.class);
			musicActivityIntent.putExtra("cyTypestat", 1);
			musicActivityIntent.putExtra("manager_view", true);
			View viewMusicControl = startTabActivity("B",
					musicActivityIntent);
			viewList.add(viewMusicControl);
			Intent pptActivityIntent = new Intent(getActivity(),
					PcControlPPTActivity.class);
			pptActivityIntent.putExtra("cyTypestat", 0);
			pptActivityIntent.putExtra("manager_view", true);
			View viewPptControl = startTabActivity("C",
					pptActivityIntent);
			viewList.add(viewPptControl);
			Intent gameActivityIntent = new Intent(getActivity(),
					GameManagerActivity.class);
			gameActivityIntent.putExtra("cyTypestat", 0);
			gameActivityIntent.putExtra("manager_view", true);
			View viewGameControl = startTabActivity("D",
					gameActivityIntent);
			viewList.add(viewGameControl);
			
			Intent microIntent = new Intent(getActivity(),
					MicroroPhoneManagerActivity.class);
			microIntent.putExtra("cyTypestat", 0);
			microIntent.putExtra("manager_view", true);
			View viewMicroControl = startTabActivity("E",
					microIntent);
			viewList.add(viewMicroControl);
			ImagePagerAdapter adapter = new ImagePagerAdapter(viewList);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
			// Page 0 is current, so its tab starts in the highlight colour; later changes go
			// through TabPageChangeListener and TabClickListener, which both get this fragment.
			waveTab.setTextColor(Color.parseColor("#29a600"));
			// Command "2" with an empty value is sent once, when the pages that take the answer exist.
			AppContext.executor.execute(commandThread);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		PcControlManagerActivity.isActive = true;
		remoteRequest.setCommand(String
				.valueOf(2));
		// Set here so the request is ready before onActivityCreated queues commandThread.
		remoteRequest.setValue("");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (PcControlManagerActivity.isActive) {
			rootView = inflater.inflate(R.layout.pc_control_manager, container,
					false);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Cleared before the children are destroyed; a new instance sets it again in its onCreate.
		PcControlManagerActivity.isActive = false;
		if (activityManager != null) {
			activityManager.dispatchDestroy(true);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
			// activityManager is assigned in onActivityCreated, which runs before onResume whether
			// or not isActive is set, so the children can be resumed here.
			activityManager.dispatchResume();
			if (viewPager != null) {

			}
		
	}

}
