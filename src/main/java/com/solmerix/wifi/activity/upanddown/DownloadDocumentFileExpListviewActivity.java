/*
 * Lists downloaded documents in a foldable list with pinned section headers. onCreate binds the
 * views, builds ExpandableFileAdapter over the sections list, shows a loading prompt and runs
 * DownloadDocumentTask on AppContext.executor; scan results come back through
 * DownloadDocumentHandler. Two callbacks drive the rest. onItemStarted with 1 shows or hides the
 * delete bar. onToggled with 0 and true deletes the checked files and scans again.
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

public class DownloadDocumentFileExpListviewActivity extends BaseActivity
        implements OperationListener, ToggleListener {
    ExpandableFileAdapter adapter;

    FoldListView listView;
    List<SectionItem> sections = new ArrayList<SectionItem>();
    LinearLayout	buttonLayout;
    private ImageView downloadImage;
    TextView emptyView;
    /**
     * Set back to 0 each time a scan is started.
     */
    int loadState = 0;

    /**
     * Posts a bare code with a null payload, so the handler processes it on its own looper thread
     * instead of the caller's.
     */
    static void sendStateMessage(DownloadDocumentFileExpListviewActivity activity, int what) {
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
        // Only code 1 updates the delete bar; other positions do nothing.
        if (position == 1) {
            //显示删除
            boolean isShowDelete	   = false;
            // One enabled section is enough to show the bar. Otherwise the loop below looks for a
            // single checked file.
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
                    // Leaves the outer loop as well once a checked file is found.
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
     * Built once in the instance initializer. Every scan hands this same object to the executor,
     * which calls its run method on a pool thread.
     */
    private Thread scanThread;//扫描下载的文档
    {
	    scanThread = new DownloadDocumentTask(this);
    }
    Handler handler = new DownloadDocumentHandler(this);

    @Override
    public void onToggled(int position, boolean isChecked) {
        // Deletes every checked file that still exists, then starts the scan again rather than
        // removing rows one by one.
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
            this.showLoading(getString(R.string.searchingdata));
            this.loadState = 0;
            AppContext.executor.execute(scanThread);
            // The bar stays hidden until onItemStarted finds a new selection.
            buttonLayout.setVisibility(View.GONE);
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        emptyView = (TextView) findViewById(R.id.l_empty_list);
        emptyView.setText(getString(R.string.downlaod_document_none));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_document), null, null);
        buttonLayout	  							  = (LinearLayout) findViewById(R.id.button_linear);

        downloadImage									   = (ImageView) findViewById(R.id.download_image);
        downloadImage.setBackgroundResource(R.drawable.delect_icon);
        buttonLayout.setOnClickListener(new DownloadDocumentDeleteListener(this));
        listView					= (FoldListView) findViewById(R.id.foleListview);
        // The pinned header is inflated from list_section without being attached to the list.
        listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.list_section, listView, false));
        adapter   				= new ExpandableFileAdapter(this,listView,sections,this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new DownloadDocumentOpenFileListener(this));
        this.showLoading(getString(R.string.searchingdata));
        loadState = 0;
        AppContext.executor.execute(scanThread);
	}
}
