/*
 * Screen that lists music files and lets the user queue selected ones for upload, using
 * UploadMusicLoadThread as its worker and UploadMusicHandler for UI updates. onCreate shows a
 * loading indicator and runs the worker with taskState 0. onLoadStart sets taskState to 1 before
 * the next run. changeTaskState posts a state code to the handler. onItemStarted with code 1 shows
 * the upload button while any section is enabled or any file is selected.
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

public class UploadMusicFileExpListviewActivity extends BaseActivity implements OperationListener {

    FoldListView foldListView;
    ExpandableFileAdapter adapter;
    /**
     * Starts as an empty list so the adapter built in onCreate has data to hold.
     */
    List<SectionItem> items = new ArrayList<SectionItem>();
    TextView emptyView;
    LinearLayout buttonLayout;
    private ImageView uploadIcon;
    private TextView uploadLabel;
    /**
     * Tells the worker which pass to run: 0 on creation, 1 after onLoadStart.
     */
    int taskState = 0;
    /**
     * The same thread object is executed through AppContext.executor for every pass.
     */
    Thread uploadThread = new UploadMusicLoadThread(this);
    /**
     * Bound to the looper of the thread that builds the activity, so its messages are handled on
     * that thread.
     */
    Handler uploadHandler = new UploadMusicHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        emptyView = (TextView) findViewById(R.id.l_empty_list);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_musice), null, null);

        buttonLayout = (LinearLayout) findViewById(R.id.button_linear);
        uploadIcon = (ImageView) findViewById(R.id.download_image);
        uploadIcon.setBackgroundResource(R.drawable.upload_icon);

        uploadLabel = (TextView) findViewById(R.id.download_textview);
        uploadLabel.setText("上传文件");

        buttonLayout.setOnClickListener(new UploadMusicStartListener(this));

        foldListView = (FoldListView) findViewById(R.id.foleListview);
        View l_section = getLayoutInflater().inflate(R.layout.list_section, foldListView, false);
        foldListView.setHeaderView(l_section);
        // The adapter is built with the current list and this activity as its OperationListener.
        adapter = new ExpandableFileAdapter(this, foldListView, items, this);
        foldListView.setAdapter(adapter);
        foldListView.setOnChildClickListener(new UploadMusicOpenFileListener(this));

        // The handler is expected to dismiss this indicator once the worker reports.
        showLoading(getString(R.string.searchingdata));
        // Set to 0 before executing so the first run is the scan pass.
        taskState = 0;
        AppContext.executor.execute(uploadThread);
    }

    @Override
    protected void onDestroy() {
        // After clearing, items is null, so anything running afterwards must check for null.
        if (items != null) items.clear();
        items = null;
        foldListView = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    public final void onItemStarted(int which) {
        // Only code 1 updates the button.
        if (which == 1) {
            boolean shown = false;
            // Any enabled section keeps the button visible.
            for (final SectionItem section : items) {
                if (section.isEnabled()) {
                    shown = true;
                    break;
                }
            }
            if (!shown) {
                // Checked only when no section is enabled; the two breaks stop at the first
                // selected file.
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
            // Example: one disabled section with one selected file shows the button; no sections
            // at all hide it.
            if (shown) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }
    }

    /** Posts what = state (1 scanned, 2 uploads queued) to uploadHandler. */
    final void changeTaskState(int state) {
        // Can be called from the worker thread; the message is handled on the handler's thread
        // with obj left null.
        uploadHandler.sendEmptyMessage(state);
    }

    /** Switches the worker to queuing the selected files, with the loading indicator up. */
    final void onLoadStart() {
        // Set before the worker runs again, since it reads taskState to pick the pass.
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
