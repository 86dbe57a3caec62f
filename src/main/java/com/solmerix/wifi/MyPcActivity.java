/*
 * Shows five pages, one each for PCDiskManagerActivity, ImageActivity, VideoActivity,
 * MusicActivity and DocumentActivity. Each page is the window of an activity started inside this
 * fragment by a LocalActivityManager and placed into a ViewPager, under a tab strip whose cursor
 * is one fifth of the screen wide. onActivityCreated builds the pages, wires tab clicks and page
 * changes to listener objects, and hands uploadThread to AppContext.executor after setting
 * pendingFromTag. onObjectResult and onToggled turn incoming results into Messages posted to
 * handler. refreshCurrentTab resumes the embedded activities and reloads the page at a position,
 * and the fragment's pause, stop and destroy callbacks are forwarded to the manager.
 */
package com.solmerix.wifi;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.activity.base.BaseFragment;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.activity.file.PCDiskManagerActivity;
import com.solmerix.wifi.activity.file.pcfiletype.DocumentActivity;
import com.solmerix.wifi.activity.file.pcfiletype.ImageActivity;
import com.solmerix.wifi.activity.file.pcfiletype.MusicActivity;
import com.solmerix.wifi.activity.file.pcfiletype.VideoActivity;
import com.solmerix.wifi.adapter.ImagePagerAdapter;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.vo.UploadPathRsp;
import com.solmerix.wifi.util.ScreenMetrics;

import java.util.ArrayList;

/**
 * 我的PC界面
 */
@SuppressWarnings("deprecation")
public class MyPcActivity extends BaseFragment implements
		OnClickListener,ToggleListener,ObjectResultListener {
	/**
	 * Set in onCreateView and searched in onActivityCreated, so onCreateView must run first.
	 */
	private View rootView = null;
	private LinearLayout pcLayout = null, documentLayout = null,
			imgLayout = null, videoLayout = null;
	LinearLayout audioLayout = null;
	private LinearLayout childFile = null, childImg = null, childVideo = null;
	int currIndex = 0;
	ImageView cursor;

	private Context context = null;

	/**
	 * Owns the five embedded activities. It is rebuilt in each onActivityCreated, and the
	 * fragment's lifecycle is forwarded to it.
	 */
	private LocalActivityManager manager = null;

	ViewPager mViewPager = null;
	DialogHelper adapter = null;

	private boolean isCyImg = false;
	private boolean isCyVideo = false;
	private boolean isCyAudio = false;
	private boolean isCyDocument = false;

	TextView tvFile, tvImg, tvVideo, tvAudio, tvDocument;// 标签文字
	/**
	 * Pixel width of the tab cursor, one fifth of the screen width.
	 */
	int cursorW;

	int pendingCurrentCyPosition = 0;
	int pendingCurrentPosition = 0;// 目前地的位置
	int pendingCurrentPropertyIndex = 0;
	/**
	 * Set to 5 in onActivityCreated and to 4 for the photo backup, each time just before
	 * uploadThread is handed to the executor.
	 */
	int pendingFromTag = 0;

	/**
	 * A Message carries msgType in what and the text in obj. This class uses -1 for plain text and
	 * 7 for an upload path. handler is created at construction, so this can be called at any time
	 * afterwards.
	 */
	private void postMessage(String msgObj,int msgType) {
		Message m = new Message();
		m.what = msgType;
		m.obj = msgObj;
		handler.sendMessage(m);
	}

	/**
	 * Static helper that posts text to the given fragment's handler with type -1.
	 */
	static void showError(MyPcActivity activity, String text) {
		activity.postMessage(text, -1);
	}
	
	@Override
	public void onObjectResult(int cmd, Object obj) {
		// Only command 1038 is handled; any other command is ignored.
		switch (cmd) {
		case 1038:// 获取上传路径
			UploadPathRsp uploadPathRsp = (UploadPathRsp) obj;
			// A nonzero retcode drops the response without posting anything; for example, retcode
			// 0 with a path posts that path as type 7.
			if (uploadPathRsp.getRetcode() == 0) {
				postMessage(uploadPathRsp.getPath(),7);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onToggled(int id, boolean toggle) {
		// A toggle turned off does nothing, and among ids turned on only -3 is handled.
		if (toggle) {
			switch (id) {
			case -3:// 备份图片 
				// The task count and pendingFromTag are set before uploadThread is queued. A
				// notice is then posted with type -1.
				AppContext.baseTaskCount = 1;
				pendingFromTag = 4;
				AppContext.executor.execute(uploadThread);
				postMessage(MyPcActivity.this.getActivity().getString(R.string.add_backphoto_task),-1);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.ac_pc_manager, container, false);
		return rootView;

	}

	/**
	 * Field initializers run when the fragment is constructed, before any lifecycle callback, so
	 * both objects already exist when the callbacks use them.
	 */
	private Thread uploadThread = new MyPcConnectThread(this);
	private Handler handler = new MyPcMessageHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		adapter = new DialogHelper();
		context = this.getActivity();
		// 初始ViewActivity
		if (manager != null) {
			manager.dispatchDestroy(true);
		}
		// Passing true for singleMode means the manager keeps at most one of its activities
		// resumed at a time.
		manager = new LocalActivityManager(getActivity(), true);
		// dispatchCreate passes the saved state, if any, to the embedded activities that the
		// manager starts.
		manager.dispatchCreate(savedInstanceState);

		// pc
		pcLayout = (LinearLayout) rootView.findViewById(R.id.layout_item_pc);
		// 文本
		documentLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_item_ducument);
		// 图片
		imgLayout = (LinearLayout) rootView.findViewById(R.id.layout_item_img);
		// 视频
		videoLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_item_video);
		// 音频
		audioLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_item_audio);
		// 初始化文字
		tvFile = (TextView) rootView.findViewById(R.id.textView1);
		tvImg = (TextView) rootView.findViewById(R.id.textView2);
		tvVideo = (TextView) rootView.findViewById(R.id.textView3);
		tvAudio = (TextView) rootView.findViewById(R.id.textView4);
		tvDocument = (TextView) rootView.findViewById(R.id.textView5);

		cursor = (ImageView) rootView.findViewById(R.id.cursor);

		// Tab indices 0 to 4 follow the page order added below and the positions that
		// refreshCurrentTab handles.
		pcLayout.setOnClickListener(new MyPcTabClickListener(this, 0));
		imgLayout.setOnClickListener(new MyPcTabClickListener(this, 1));
		videoLayout.setOnClickListener(new MyPcTabClickListener(this, 2));
		audioLayout.setOnClickListener(new MyPcTabClickListener(this, 3));
		documentLayout.setOnClickListener(new MyPcTabClickListener(this, 4));

		// For example, a screen 1080 pixels wide gives a cursor 216 pixels wide.
		cursorW = ScreenMetrics.width / 5;
		ViewGroup.LayoutParams lp = cursor.getLayoutParams();
		lp.width = cursorW;
		cursor.setLayoutParams(lp);

		mViewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);
		ArrayList<View> data = new ArrayList<View>();
		// "manager_view" is put as the int 1 here but as the boolean true for the other four
		// pages, so each receiving activity must read it with the matching getter.
		Intent iFile = new Intent(context, PCDiskManagerActivity.class);
		iFile.putExtra("manager_view", 1);
		// The tags "A" to "E" are the keys that refreshCurrentTab later uses to look up each
		// activity, so they must match.
		data.add(startTabActivity("A", iFile));
		Intent iPicture = new Intent(context, ImageActivity.class);
		
		iPicture.putExtra("cyTypestat", 1);
		iPicture.putExtra("manager_view", true);
		data.add(startTabActivity("B",iPicture));
		Intent iVideo = new Intent(context, VideoActivity.class);
		iVideo.putExtra("cyTypestat", 2);
		iVideo.putExtra("manager_view", true);
		data.add(startTabActivity("C", iVideo));
		Intent iMusic = new Intent(context, MusicActivity.class);
		iMusic.putExtra("cyTypestat", 3);
		iMusic.putExtra("manager_view", true);
		data.add(startTabActivity("D",iMusic));
		Intent iDocument = new Intent(context, DocumentActivity.class);
		iDocument.putExtra("cyTypestat", 0);
		iDocument.putExtra("manager_view", true);
		data.add(startTabActivity("E", iDocument));
		// The ViewPager shows the decor views in list order, so page 0 is the disk view and page 4
		// the document view.
		mViewPager.setAdapter(new ImagePagerAdapter(data));
		mViewPager.setCurrentItem(0);
		// Page changes are handled by a separate listener object.
		mViewPager.setOnPageChangeListener(new MyPcPageChangeListener(this));
		// Only the first tab's label is coloured green at start.
		tvFile.setTextColor(Color.parseColor("#29a600"));
		// Asks the PC for its upload folder (38, mode 5); the answer offers the camera-roll backup.
		pendingFromTag = 5;
		AppContext.executor.execute(uploadThread);
		// onResume then calls refreshCurrentTab again for the current page, so the first display
		// reloads page 0 twice.
		refreshCurrentTab(0);
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Starts, or returns, the activity under the given tag and uses its window's decor view as a
	 * page.
	 */
	private View startTabActivity(String currentTag, Intent intent) {
		return manager.startActivity(currentTag, intent).getDecorView();
	}

	/**
	 * Package-private so classes in this package can call it. A position outside 0 to 4 only
	 * resumes the manager.
	 */
	void refreshCurrentTab(int currentPosition) {
		// The manager is resumed before a page is reloaded.
		manager.dispatchResume();
		Activity activity = null;
		switch (currentPosition) {
		case 0:
			activity = manager.getActivity("A");
			// instanceof is false for null, so a missing activity, or one of a different type
			// under the tag, is skipped without reloading.
			if (activity != null&&activity instanceof PCDiskManagerActivity) {
				PCDiskManagerActivity pc = ((PCDiskManagerActivity) activity);
				pc.loadFolder();
			}
			break;
		case 1:
			activity = manager.getActivity("B");
			if (null != activity&&activity instanceof ImageActivity) {
				ImageActivity i=(ImageActivity) activity;
				i.refreshList();
			}
			break;
		case 2:
			activity = manager.getActivity("C");
			if (null != activity&&activity instanceof VideoActivity) {
				VideoActivity v=(VideoActivity) activity;
				v.refreshList();
			}
			break;
		case 3:
			activity = manager.getActivity("D");
			if (null != activity&&activity instanceof MusicActivity) {
				MusicActivity a=(MusicActivity) activity;
				a.reloadFiles();
			}
			break;
		case 4:
			activity = manager.getActivity("E");
			if (null != activity&&activity instanceof DocumentActivity) {
				DocumentActivity d=(DocumentActivity) activity;
				d.reloadList();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// mViewPager is null until onActivityCreated has run, and then no page is refreshed.
		if (mViewPager != null) {
			refreshCurrentTab(mViewPager.getCurrentItem());
		}
	}

	@Override
	public void onPause() {
		if (manager != null) {
			// isFinishing is passed on so the embedded activities are paused as finishing when the
			// host activity is finishing.
			manager.dispatchPause(getActivity().isFinishing());
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		if (manager != null) {
			// Stops the embedded activities along with this fragment.
			manager.dispatchStop();
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (manager != null) {
			// Destroys the embedded activities. The finishing flag passed with it has the same
			// meaning as in onPause.
			manager.dispatchDestroy(getActivity().isFinishing());
		}
		super.onDestroy();
	}

}
