/*
 * Lists downloaded music in a foldable list with pinned section headers. onCreate binds the views,
 * builds ExpandableFileAdapter over the sections list, shows a loading prompt and runs
 * DownloadMusicLoadThread on AppContext.executor; results return through DownloadMusicHandler.
 * onItemStarted with 1 shows or hides the delete bar. onToggled with 0 and true deletes the
 * checked files and scans again.
 */
package com.solmerix.wifi.activity.upanddown;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileItem;
import com.solmerix.wifi.util.filecategories.FileCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadMusicFileExpListviewActivity extends BaseActivity
        implements OperationListener ,ToggleListener{

	ExpandableFileAdapter adapter;


    FoldListView listView;
    List<SectionItem> sections 					= new ArrayList<SectionItem>();
	LinearLayout	buttonLayout;
	private ImageView downloadImage;
	TextView emptyView;
    /**
     * Reset to 0 before each scan starts.
     */
    int loadState = 0;
    /** The downloads listed: music here, video and other files in the two subclasses. */
    FileCategory category = FileCategory.DOWN_AUDIO;

	/**
	 * Posts the given code with a null payload, so updates from other threads run on the handler's
	 * looper thread.
	 */
	static void sendStateMessage(DownloadMusicFileExpListviewActivity activity, int what) {
		Message message = new Message();
		message.what = what;
		message.obj = null;
		activity.handler.sendMessage(message);
	}

	/**
	 * Progress and result events are ignored on this screen.
	 */
	@Override
	public void onItemProgress(int position, int progress) {
		
	}

	@Override
	public void onItemResult(int position, Object data) {
	    
	}

	@Override
	public void onItemStarted(int position) {
		// Only code 1 updates the delete bar.
		if (position == 1)
		{
			//显示删除
			boolean isShowDelete	      							= false;
			// An enabled section is enough to show the bar. Otherwise the nested loop looks for
			// one checked file.
			for (SectionItem sectionItem : sections) {
				if (sectionItem.isEnabled()) {
					isShowDelete							  = true;
					break;
				}
			}
			
			if (!isShowDelete) {
				for (SectionItem sectionItem : sections) {
					for (FileItem fileItem : sectionItem.getItems()) {
						if (fileItem.isChecked()) {
							isShowDelete	       				  = true;
							break;
						}
					}
					// Also leaves the outer loop once a checked file turns up.
					if (isShowDelete) {
						break;
					}
				}
			}
			if (isShowDelete) {
				buttonLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				buttonLayout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Built once in the instance initializer and handed as the same object to the executor on each
	 * scan, which calls its run method on a pool thread.
	 */
	private Thread scanThread;//扫描下载的音乐
	{
		scanThread = new DownloadMusicLoadThread(this);
	}
	Handler handler = new DownloadMusicHandler(this); 

    @Override
    public void onToggled(int position, boolean isChecked) {
        // Deletes each checked file still on disk, then starts a fresh scan rather than removing
        // rows.
        if ((position ==  0) && isChecked)
        {
            for (SectionItem sectionItem : sections) {
                for (FileItem fileItem : sectionItem.getItems()) {
                    if (fileItem.isChecked()) {
                        File tempFile	   = new File(fileItem.getPath());
                        if(tempFile.exists()){
                            tempFile.delete();
                        }
                    }
                }
            }
            //刷新列表
            this.showLoading(getString(R.string.searchingdata));
            this.loadState = 0;
            AppContext.executor.execute(scanThread);
            // The bar stays hidden until a new selection is reported.
            buttonLayout.setVisibility(View.GONE);
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		emptyView = (TextView) findViewById(R.id.l_empty_list);
		emptyView.setText(getString(R.string.downlaod_audio_none));
		emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_musice), null, null);
		buttonLayout	  							  = (LinearLayout) findViewById(R.id.button_linear);
		downloadImage									   = (ImageView) findViewById(R.id.download_image);
		downloadImage.setBackgroundResource(R.drawable.delect_icon);
		buttonLayout.setOnClickListener(new DownloadMusicDeleteListener(this));
		listView					= (FoldListView) findViewById(R.id.foleListview);
        // The pinned header is inflated from list_section without being attached to the list.
        listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.list_section, listView, false));
		adapter   				= new ExpandableFileAdapter(this,listView,sections,this);
		
        listView.setAdapter(adapter);
        
        listView.setOnChildClickListener(new DownloadMusicOpenFileListener(this));
        this.showLoading(getString(R.string.searchingdata));
        loadState = 0;
        AppContext.executor.execute(scanThread);
	}
	
}
