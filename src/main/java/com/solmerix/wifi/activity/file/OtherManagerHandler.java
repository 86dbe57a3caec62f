/*
 * Applies the results of the local-file worker to OtherManagerActivity. Code 1 builds a new
 * adapter from fileList and refreshes the path bar, -1 toasts msg.obj, and -2 toasts, clears the
 * tasks and finishes the activity. Every message then refreshes any adapter, shows the empty view
 * when there is no adapter or no items, and calls unlockState, releasing the lockState taken at
 * the start of OtherUploadThread.run.
 */
package com.solmerix.wifi.activity.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.adapter.OtherManagerAdapter;

final class OtherManagerHandler extends Handler {

    final OtherManagerActivity activity;

    OtherManagerHandler(OtherManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.fileAdapter = new OtherManagerAdapter(this.activity, this.activity.fileList,this.activity);
                this.activity.fileListView.setAdapter(this.activity.fileAdapter);
            	//refresh path.
        		OtherManagerActivity.refreshPathBar(this.activity);
                break;
            case -1:
            	Toast.makeText(this.activity.getApplicationContext() , (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case -2:
            	Toast.makeText(this.activity.getApplicationContext() , (String) msg.obj, Toast.LENGTH_SHORT).show();
            	OtherManagerActivity.clearTasks();
                this.activity.finish();
            	break;
            default:
            	break;
        }

        if (this.activity.fileAdapter != null) {
            this.activity.fileAdapter.notifyDataSetChanged();
        }
        // An empty folder and a missing adapter both show the empty view.
        if (this.activity.fileAdapter != null && this.activity.fileAdapter.getCount() > 0) {
        	this.activity.emptyView.setVisibility(View.GONE);
        } else {
        	this.activity.emptyView.setVisibility(View.VISIBLE);
        }
        OtherManagerActivity.unlockState();
        super.handleMessage(msg);
    }
}
