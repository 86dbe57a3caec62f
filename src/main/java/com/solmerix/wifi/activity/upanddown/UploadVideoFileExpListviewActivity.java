/*
 * Screen that lists video files and lets the user queue selected ones for upload, with
 * UploadVideoLoadThread as worker and UploadVideoHandler for UI updates. onCreate shows a loading
 * indicator and runs the worker with taskState 0. onLoadStart moves taskState to 1 so the next run
 * of the same thread queues uploads. changeTaskState posts a state code to the handler.
 * onItemStarted with code 1 keeps the upload button visible while any section is enabled or any
 * file is selected.
 */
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

public class UploadVideoFileExpListviewActivity extends BaseActivity implements OperationListener {

    FoldListView foldListView;
    ExpandableFileAdapter adapter;
    /**
     * Empty at first so the adapter has a list before the scan finishes.
     */
    List<SectionItem> items = new ArrayList<SectionItem>();
    TextView emptyView;
    LinearLayout buttonLayout;
    private ImageView uploadIcon;
    private TextView uploadLabel;
    /**
     * 0 selects scanning and 1 queuing; it is read by the worker when it runs.
     */
    int taskState = 0;
    /**
     * A single thread object is passed to AppContext.executor for each pass.
     */
    Thread uploadThread = new UploadVideoLoadThread(this);
    /**
     * Bound to the looper of the constructing thread, so posted messages run there.
     */
    Handler uploadHandler = new UploadVideoHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        emptyView = (TextView) findViewById(R.id.l_empty_list);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_video), null, null);

        buttonLayout = (LinearLayout) findViewById(R.id.button_linear);
        uploadIcon = (ImageView) findViewById(R.id.download_image);
        uploadIcon.setBackgroundResource(R.drawable.upload_icon);

        uploadLabel = (TextView) findViewById(R.id.download_textview);
        uploadLabel.setText("上传文件");

        buttonLayout.setOnClickListener(new UploadVideoStartListener(this));

        foldListView = (FoldListView) findViewById(R.id.foleListview);
        View l_section = getLayoutInflater().inflate(R.layout.list_section, foldListView, false);
        foldListView.setHeaderView(l_section);
        // The adapter receives the current list and this activity as its OperationListener.
        adapter = new ExpandableFileAdapter(this, foldListView, items, this);
        foldListView.setAdapter(adapter);
        foldListView.setOnChildClickListener(new UploadVideoOpenFileListener(this));

        // Shown until the handler dismisses it after the worker reports.
        showLoading(getString(R.string.searchingdata));
        // Reset to 0 so the first execution scans.
        taskState = 0;
        AppContext.executor.execute(uploadThread);
    }

    @Override
    protected void onDestroy() {
        // items is cleared, then nulled, so later readers must handle null.
        if (items != null) items.clear();
        items = null;
        foldListView = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    public final void onItemStarted(int which) {
        // Other codes leave the button unchanged.
        if (which == 1) {
            boolean shown = false;
            // An enabled section alone is enough to show the button.
            for (final SectionItem section : items) {
                if (section.isEnabled()) {
                    shown = true;
                    break;
                }
            }
            if (!shown) {
                // Searched only when every section is disabled; it stops at the first selected
                // file.
                for (final SectionItem section : items) {
                    for (final FileItem item : section.getItems()) {
                        if (item.isSelected()) {
                            shown = true;
                            break;
                        }
                    }
                    if (shown) {
                        break;
                    }
                }
            }
            // Example: three disabled sections and no selection hide the button; an empty list
            // also hides it.
            if (shown) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }
    }

    /** Posts what = state (1 scanned, 2 uploads queued) to uploadHandler. */
    final void changeTaskState(int state) {
        // Callable from the worker; sendEmptyMessage sets only what, so obj is null when handled.
        uploadHandler.sendEmptyMessage(state);
    }

    /** Switches the worker to queuing the selected files, with the loading indicator up. */
    final void onLoadStart() {
        // Must precede the next execution of uploadThread, which reads taskState to pick its pass.
        taskState = 1;
        showLoading(getString(R.string.searchingdata));
    }

    @Override
    public final void onItemProgress(int which, int progress) {

    }

    @Override
    public final void onItemResult(int which, Object result) {
    }
}
