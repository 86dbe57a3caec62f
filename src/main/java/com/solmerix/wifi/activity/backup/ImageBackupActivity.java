/*
 * Shows album images grouped into sections in a list. The scan runs as ImageScanThread on
 * AppContext.executor and is started from the hosting backup screen through startScan, not from
 * this activity's own lifecycle. sendUpdateMessage lets other code post message 1 to
 * ImageBackupHandler, which is bound to the thread that created the activity.
 */
package com.solmerix.wifi.activity.backup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.adapter.BackupImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageBackupActivity extends BaseActivity {
	ListView listView;
	List<SectionItem> items;
	BackupImageAdapter adapter;
	TextView emptyView;

	Handler handler = new ImageBackupHandler(this);
	private Thread scanThread=new ImageScanThread(this);
	/**
	 * 0 means no scan has been submitted. startScan sets it to 1 and nothing in this class sets it
	 * back, so the scan thread is submitted at most once per activity instance.
	 */
	private int scanState = 0;
	int scanProgress = 0;
	

	/**
	 * 向handler发送更新消息
	 */
	static void sendUpdateMessage(ImageBackupActivity activity) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = null;
		activity.handler.sendMessage(msg);
	}

	@Override
	protected final void onPrepare() {
		super.onPrepare();
		listView = (ListView) findViewById(R.id.image_listview);
		emptyView = (TextView) findViewById(R.id.l_empty_list);
	}

	@Override
	protected final void onAfterLoad() {
		super.onAfterLoad();
	}

	@Override
	protected final void onSetup() {
		super.onSetup();
		listView.setOnItemClickListener(new ImageBackupItemClickListener(this));
	}

	/**
	 * 列表为空且尚未扫描时，开始扫描图片
	 */
	public final void startScan() {
		// items is created empty in onCreate, so the first call passes the size check; a list that
		// already holds entries is never rescanned.
		if (scanState == 0 && items != null && items.size() <= 0) {
			showLoading(getString(R.string.searchingdata));
			scanProgress = 0;
			AppContext.executor.execute(scanThread);
			scanState = 1;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_backup);
		if (items == null) {
			items = new ArrayList<SectionItem>();
		}
		onPrepare();
		// Calls the base onAfterLoad directly; this class's override only forwards to it.
		super.onAfterLoad();
		onSetup();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResume() {

		super.onResume();
	}

}
