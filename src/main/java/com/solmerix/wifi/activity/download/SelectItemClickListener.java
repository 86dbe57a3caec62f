/*
 * Toggles the selected flag of a transfer entry when its row is tapped, then refreshes
 * UploadActivity's list. The entry lives in the shared FileTransferService.fileQueue, and taskList
 * is rebuilt from that queue so the adapter sees the change.
 */
package com.solmerix.wifi.activity.download;

import android.view.View;
import android.widget.AdapterView;

import com.solmerix.wifi.service.FileTransferService;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
	
    final UploadActivity activity;

    SelectItemClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        try {
            // A null list or queue, or a position past the queue's end, leaves everything
            // unchanged.
            if (this.activity.taskList == null || FileTransferService.fileQueue == null || FileTransferService.fileQueue.size() <= i) {
                return;
            }
            FileTransferService.fileQueue.get(i).setSelected(!FileTransferService.fileQueue.get(i).isSelected());
            this.activity.taskList.clear();
            this.activity.taskList.addAll(FileTransferService.fileQueue);
            this.activity.taskAdapter.notifyDataSetChanged();
        } catch (Exception exception) {
        }
    }
}
