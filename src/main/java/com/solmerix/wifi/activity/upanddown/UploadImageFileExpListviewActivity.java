/*
 * Screen that lists image files grouped by folder and lets the user queue selected ones for
 * upload. onCreate shows a loading indicator and runs uploadThread with taskState 0 to scan. The
 * worker replaces items and posts to uploadHandler, which binds the new list. onItemStarted with
 * code 1 shows the upload button while any section is enabled or any file is selected. onLoadStart
 * switches taskState to 1 so the next run of the same thread queues uploads.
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

public class UploadImageFileExpListviewActivity extends BaseActivity implements OperationListener {

    FoldListView foldListView;
    ExpandableFileAdapter adapter;
    /**
     * Starts empty so the adapter built in onCreate has a list; the scan pass assigns a new one.
     */
    List<SectionItem> items = new ArrayList<SectionItem>();
    TextView emptyView;
    LinearLayout buttonLayout;
    private ImageView uploadIcon;
    private TextView uploadLabel;
    /**
     * 0 selects the scan pass and 1 the queuing pass; the worker reads it when it runs.
     */
    int taskState = 0;
    /**
     * One thread object serves both passes and is handed to AppContext.executor as a Runnable
     * rather than started.
     */
    Thread uploadThread = new ImageUploadTask(this);
    /**
     * Bound to the looper of the thread that builds the activity, so its messages are handled
     * there and not on the worker.
     */
    Handler uploadHandler = new ImageUploadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        emptyView = (TextView) findViewById(R.id.l_empty_list);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_img), null, null);

        buttonLayout = (LinearLayout) findViewById(R.id.button_linear);
        uploadIcon = (ImageView) findViewById(R.id.download_image);
        uploadIcon.setBackgroundResource(R.drawable.upload_icon);

        uploadLabel = (TextView) findViewById(R.id.download_textview);
        uploadLabel.setText("上传文件");

        buttonLayout.setOnClickListener(new UploadImageStartListener(this));

        foldListView = (FoldListView) findViewById(R.id.foleListview);
        View l_section = getLayoutInflater().inflate(R.layout.list_section, foldListView, false);
        foldListView.setHeaderView(l_section);
        // The adapter starts with the empty list and this activity as its OperationListener.
        adapter = new ExpandableFileAdapter(this, foldListView, items, this);
        foldListView.setAdapter(adapter);
        foldListView.setOnChildClickListener(new UploadImageOpenFileListener(this));

        // The indicator shown here is dismissed by the handler once the worker posts its result.
        showLoading(getString(R.string.searchingdata));
        // Reset before executing so this run is the scan pass.
        taskState = 0;
        AppContext.executor.execute(uploadThread);
    }

    @Override
    protected void onDestroy() {
        // items ends up null, so code reached after destruction must check it, as the handler
        // does.
        if (items != null) items.clear();
        items = null;
        foldListView = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    public final void onItemStarted(int which) {
        // Codes other than 1 are ignored.
        if (which == 1) {
            boolean shown = false;
            // Any section still enabled is enough to show the button; the queuing pass disables
            // all sections.
            for (final SectionItem section : items) {
                if (section.isEnabled()) {
                    shown = true;
                    break;
                }
            }
            if (!shown) {
                // Only when no section is enabled does it look for a selected file; the inner
                // break leaves the file loop and the outer one the section loop.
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
            // Example: after an upload every section is disabled, so one newly selected file gives
            // shown = true; an empty items list gives GONE.
            if (shown) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }
    }

    /** Switches the worker to queuing the selected files, with the loading indicator up. */
    final void onLoadStart() {
        // Must be set before uploadThread is executed again, because run() reads it once to choose
        // the pass.
        taskState = 1;
        showLoading(getString(R.string.searchingdata));
    }

    /**
     * Progress and results are not used by this screen.
     */
    @Override
    public final void onItemProgress(int which, int progress) {

    }

    @Override
    public final void onItemResult(int which, Object result) {
    }
}
