package com.solmerix.wifi.activity.upanddown;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.OperationListener;
import com.solmerix.wifi.activity.listview.sectionplus.SectionItem;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Document counterpart of the image upload screen: the phone's documents grouped by folder, the
 * selected ones queued for upload. taskState 0 scans, 1 queues.
 */
public class UploadDocumentFileExpListviewActivity extends BaseActivity implements OperationListener {

    FoldListView foldListView;
    ExpandableFileAdapter adapter;
    List<SectionItem> items = new ArrayList<SectionItem>();
    TextView emptyView;
    LinearLayout buttonLayout;
    private ImageView uploadIcon;
    private TextView uploadLabel;
    int taskState = 0;
    Thread uploadThread = new DocumentUploadTask(this);
    Handler uploadHandler = new DocumentUploadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        emptyView = (TextView) findViewById(R.id.l_empty_list);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_document), null, null);

        buttonLayout = (LinearLayout) findViewById(R.id.button_linear);
        uploadIcon = (ImageView) findViewById(R.id.download_image);
        uploadIcon.setBackgroundResource(R.drawable.upload_icon);

        uploadLabel = (TextView) findViewById(R.id.download_textview);
        uploadLabel.setText("上传文件");

        buttonLayout.setOnClickListener(new UploadButtonListener(this));

        foldListView = (FoldListView) findViewById(R.id.foleListview);
        View l_section = getLayoutInflater().inflate(R.layout.list_section, foldListView, false);
        foldListView.setHeaderView(l_section);
        adapter = new ExpandableFileAdapter(this, foldListView, items, this);
        foldListView.setAdapter(adapter);
        foldListView.setOnChildClickListener(new DocumentOpenFileListener(this));

        showLoading(getString(R.string.searchingdata));
        taskState = 0;
        AppContext.executor.execute(uploadThread);
    }

    @Override
    protected void onDestroy() {
        if (items != null) items.clear();
        items = null;
        foldListView = null;
        adapter = null;
        super.onDestroy();
    }

    /** Posts what = state (1 scanned, 2 uploads queued) to uploadHandler. */
    final void setUploadState(int state) {
        uploadHandler.sendEmptyMessage(state);
    }

    /** Switches the worker to queuing the selected files, with the loading indicator up. */
    final void prepareUpload() {
        taskState = 1;
        showLoading(getString(R.string.searchingdata));
    }

    @Override
    public final void onItemStarted(int which) {
        // The upload bar shows while a section is enabled or a file is selected.
        if (which == 1) {
            boolean shown = false;
            for (final SectionItem section : items) {
                if (section.isEnabled()) {
                    shown = true;
                }
                for (final FileItem item : section.getItems()) {
                    shown |= item.isSelected();
                }
            }
            buttonLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onItemProgress(int which, int progress) {
    }

    @Override
    public final void onItemResult(int which, Object result) {
    }
}
