/*
 * Applies worker results to the file manager screen on the handler's thread. Code 1 rebuilds the
 * adapter from fileItems, rebuilds pathList and takes msg.obj as the new currentPath. Codes -1 and
 * -2 toast msg.obj as a String, and -2 also clears the tasks and finishes the activity. After any
 * message, the activity finishes while no adapter exists; otherwise the list is refreshed, the
 * empty view follows the item count, and the loading dialog is closed.
 */
package com.solmerix.wifi.activity.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.adapter.FileListAdapter3;

import java.util.ArrayList;

final class FileManagerHandler extends Handler {

    final FileManagerActivity activity;

    FileManagerHandler(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
            	Toast.makeText(this.activity.getApplicationContext() , (String) msg.obj, Toast.LENGTH_SHORT).show();
            	break;
            case 1:
            	//更新数据并重新加载ListView
                if (this.activity.fileListView != null) {
        			this.activity.fileListView.reset();
        		}
                this.activity.fileAdapter = new FileListAdapter3(this.activity, this.activity.fileItems,this.activity);
                this.activity.fileListView.setAdapter(this.activity.fileAdapter);
                
                if (this.activity.pathList == null) {
        			this.activity.pathList = new ArrayList<String>();
        		}
                //加载路径代码
                String[] paths = this.activity.currentPath.split("\\\\");
            	this.activity.pathList.clear();
            	for (int i = 0; i < paths.length; i++) {
            		if (paths[i] == null || paths[i].trim().equals("")) {
            			continue;
            		}
            		this.activity.pathList.add(paths[i].trim());
            	}
            	this.activity.currentPath = (String) msg.obj;
            	this.activity.updatePathView();
                break;
            case -2:
            	Toast.makeText(this.activity.getApplicationContext() , (String) msg.obj, Toast.LENGTH_SHORT).show();
            	FileManagerActivity.clearTasks();
                this.activity.finish();
            default:
            	break;
        }
        // A -1 message that arrives before any listing leaves fileAdapter null, so the screen
        // closes in that case too.
        if (this.activity.fileAdapter == null) {
        	FileManagerActivity.clearTasks();
            this.activity.finish();
        }
        
        if (this.activity.fileAdapter != null) {
            this.activity.fileAdapter.notifyDataSetChanged();
            if (this.activity.fileAdapter.getCount() <= 0) {
        		this.activity.emptyListView.setVisibility(View.VISIBLE);
        	} else {
        		this.activity.emptyListView.setVisibility(View.GONE);
        	}
        }
        // Closes the loading dialog opened for the request.
        FileManagerActivity.dismissLoading();
        super.handleMessage(msg);
    }
}
