/*
 * Lists the storage volumes held in AppContext.storages so the user can pick one to back up
 * documents from, and hands item clicks to FileBackupItemClickListener. onCreate runs onPrepare,
 * onAfterLoad and onSetup in that order, because each later step uses the views found in
 * onPrepare.
 */
package com.solmerix.wifi.activity.backup;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.adapter.SdcardListAdapter;

/**文档备份
 * 
 *
 */
public class FileBackupActivity extends BaseActivity{
	private ListView fileListView;
	private TextView emptyView;
	private SdcardListAdapter adapter;
	@Override
	protected final void onPrepare() {
		super.onPrepare();
		fileListView=(ListView) findViewById(R.id.file_list);
		emptyView=(TextView) findViewById(R.id.l_empty_list);
	}

	@Override
	protected final void onAfterLoad() {
		super.onAfterLoad();
		// A null or empty storages list leaves the list without an adapter and shows the
		// empty-list text instead.
		if(AppContext.storages!=null&&AppContext.storages.size()>0){
			adapter=new SdcardListAdapter(FileBackupActivity.this,AppContext.storages);
			fileListView.setAdapter(adapter);
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onSetup() {
		super.onSetup();
		fileListView.setOnItemClickListener(new FileBackupItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before onPrepare looks up its views.
		setContentView(R.layout.activity_file_backup);
		onPrepare();
		onAfterLoad();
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
