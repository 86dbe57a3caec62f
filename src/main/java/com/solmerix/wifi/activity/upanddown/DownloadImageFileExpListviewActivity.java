/*
 * Lists downloaded images in a foldable list with pinned section headers. onCreate binds the
 * views, builds ExpandableFileAdapter over the sections list, shows a loading prompt and runs
 * DownloadImageLoadThread on AppContext.executor; results come back through DownloadImageHandler.
 * onItemStarted with 1 decides whether the delete bar shows. onToggled with 0 and true deletes the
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadImageFileExpListviewActivity extends BaseActivity
        implements OperationListener, ToggleListener {

	ExpandableFileAdapter adapter;


    FoldListView listView;
    List<SectionItem> sections = new ArrayList<SectionItem>();
    LinearLayout	buttonLayout;
    private ImageView downloadImage;
    TextView emptyView;
    /**
     * Reset to 0 whenever a scan is launched.
     */
    int loadState = 0;

    /**
     * Always posts code 1 with no payload, so a refresh from another thread runs on the handler's
     * looper thread.
     */
    static void sendRefreshMessage(DownloadImageFileExpListviewActivity activity) {
        Message message = new Message();
        message.what = 1;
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
        // Only code 1 recomputes the delete bar; other positions do nothing.
        if (position == 1) {
            //显示删除
            boolean isShowDelete	   = false;
            // Any enabled section shows the bar right away. Only when none is enabled does the
            // nested loop search for a checked file.
            for (SectionItem sectionItem : sections) {
                if (sectionItem.isEnabled()) {
                    isShowDelete = true;
                    break;
                }
            }

            if (!isShowDelete) {
                for (SectionItem sectionItem : sections) {
                    for (FileItem fileItem : sectionItem.getItems()) {
                        if (fileItem.isChecked()) {
                            isShowDelete = true;
                            break;
                        }
                    }
                    // A checked file ends the outer loop too, so the search stops at the first one
                    // found.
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
     * Created once in the instance initializer. The same object is handed to the executor on every
     * scan, and the executor calls its run method on a pool thread.
     */
    private Thread scanThread;//扫描下载的图片
    {
	    scanThread = new DownloadImageLoadThread(this);
    }
    Handler handler = new DownloadImageHandler(this); 

    @Override
    public void onToggled(int position, boolean isChecked) {
        // Removes each checked file that still exists, then rescans instead of editing rows.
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
            // Hidden until onItemStarted sees a new selection.
            buttonLayout.setVisibility(View.GONE);
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        emptyView = (TextView) findViewById(R.id.l_empty_list);
        emptyView.setText(getString(R.string.dowlaod_img_none));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_img), null, null);
        buttonLayout	  							  = (LinearLayout) findViewById(R.id.button_linear);

        downloadImage									   = (ImageView) findViewById(R.id.download_image);
        downloadImage.setBackgroundResource(R.drawable.delect_icon);
        buttonLayout.setOnClickListener(new DownloadImageDeleteListener(this));
        listView					= (FoldListView) findViewById(R.id.foleListview);
        // The pinned header is inflated from list_section without being attached to the list.
        listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.list_section, listView, false));
        adapter   				= new ExpandableFileAdapter(this,listView,sections,this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new DownloadImageOpenFileListener(this));
        this.showLoading(getString(R.string.searchingdata));
        loadState = 0;
        AppContext.executor.execute(scanThread);
	}
}
