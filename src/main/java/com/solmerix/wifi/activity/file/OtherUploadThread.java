/*
 * Worker for OtherManagerActivity: it takes lockState, connects to the current task's host, and
 * then acts on loadState. State 1 lists currentPath with FileLister and sends code 1. State 2
 * builds an UploadTask for selectedItem, starts UploadService with it under the Upload extra, and
 * sends a -1 toast. A missing task or a failed connect sends -2, which OtherManagerHandler answers
 * by clearing the tasks and finishing the activity. That handler's unlockState call releases the
 * lock taken here.
 */
package com.solmerix.wifi.activity.file;

import android.content.Intent;
import android.os.Bundle;

import com.solmerix.wifi.R;
import com.solmerix.wifi.util.AppUtils;
import com.solmerix.wifi.model.UploadTask;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.service.UploadService;
import com.solmerix.wifi.util.filecategories.FileLister;

/**
 * The work thread that lists local files and queues uploads.
 */
final class OtherUploadThread extends Thread {

    final OtherManagerActivity activity;

    OtherUploadThread(OtherManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        OtherManagerActivity.lockState();
        if (!OtherManagerActivity.tasks.isEmpty()
                && OtherManagerActivity.tasks.get(OtherManagerActivity.taskIndex) != null) {
            CommandManager.getInstance();
            int result = CommandManager.connect(OtherManagerActivity.tasks.get(
                    OtherManagerActivity.taskIndex).getHost(),
                    OtherManagerActivity.tasks.get(OtherManagerActivity.taskIndex).getPort());
            if (result == -1) {// link error.
                this.activity.sendMessage("链接错误", -2);
            } else {
                // loadState values other than 1 and 2 send no message after connecting.
                switch (this.activity.loadState) {
                    case 1:
                        // load folder information.
                        this.activity.fileList = new FileLister().listFiles(OtherManagerActivity.currentPath);
                        this.activity.sendMessage(null, 1);
                        break;
                    case 2:
                        // upload the selected folder or file.
                        if (this.activity.selectedItem != null) {
                            if (this.activity.selectedItem.isDirectory()) {//文件夹
                            	UploadTask item = new UploadTask();
            					item.prepare();
            					// A folder upload names the task by its path relative to the
            					// storage root, and records the full path and its FileLister
            					// category.
            					item.setName(AppUtils.relativeToStorageRoot(this.activity.selectedItem.getPath()));
            					item.setPath(this.activity.selectedItem.getPath());
            					item.setCategory(new FileLister().categoryOf(item.getPath()));
            					item.prepare();
                                //start service
				    			Intent intent = new Intent(this.activity, UploadService.class);
				    			Bundle bundle = new Bundle();
				    			bundle.putSerializable("Upload", item);
				    			intent.putExtras(bundle);
				    			this.activity.startService(intent);
                                //send message
                                this.activity.sendMessage(this.activity.getString(R.string.add_upload_task), -1);
                            } else {//文件
                                UploadTask item = new UploadTask();
				    			// A file upload stores its parent folder relative to the storage
				    			// root: /root/docs/a.txt gives the relative form of /root/docs,
				    			// while the name stays a.txt.
				    			String filePath = AppUtils.relativeToStorageRoot(this.activity.selectedItem.getPath().substring(
				    					0, this.activity.selectedItem.getPath().lastIndexOf("/")));
				    			item.setName(this.activity.selectedItem.getName());
				    			item.setPath(filePath);
				    			
				    			item.setType(this.activity.selectedItem.getType());
				    			
				    			//start service
				    			Intent intent = new Intent(this.activity, UploadService.class);
				    			Bundle bundle = new Bundle();
				    			bundle.putSerializable("Upload", item);
				    			intent.putExtras(bundle);
				    			this.activity.startService(intent);
				    			//send msg
                                this.activity.sendMessage(this.activity.getString(R.string.add_upload_task), -1);
                            }
                        } else {
                            // send message.
                            this.activity.sendMessage("数据错误", -1);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            this.activity.sendMessage("链接错误", -2);
        }
    }
}
