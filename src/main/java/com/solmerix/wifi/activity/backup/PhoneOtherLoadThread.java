/*
 * Runs off the main thread for PhoneOtherManagerActivity, sharing its static task list, task index
 * and currentPath, and its items field, with the click listener, the path receiver and the
 * handler. A run confirms that a connection task is selected and that it connects before doing
 * anything else, and reports any failure with what -2, which makes the handler close the screen. A
 * listing replaces items wholesale, whereas a transfer run only reads items and leaves the checked
 * flags for the handler to clear on what 2.
 */
package com.solmerix.wifi.activity.backup;

import android.content.Intent;
import android.os.Bundle;

import com.solmerix.wifi.model.FileEntry3;
import com.solmerix.wifi.model.FileTransferItem;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.service.FileTransferService;
import com.solmerix.wifi.util.filecategories.FileLister;

import java.util.Iterator;

/**
 * Background loader for the file browser. Each run connects first, then either lists files
 * (loadState 1) or queues transfers for checked entries (loadState 2). Results go back through
 * sendToHandler with a what code.
 */
final class PhoneOtherLoadThread extends Thread
{

    PhoneOtherLoadThread(PhoneOtherManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        PhoneOtherManagerActivity.resetIfInvalid();
        // An empty list, or a null task at taskIndex, ends the run with a fixed connection error
        // message; the empty check comes first so get is only called on a non-empty list.
        if(PhoneOtherManagerActivity.tasks.isEmpty() || PhoneOtherManagerActivity.tasks.get(PhoneOtherManagerActivity.taskIndex) == null)
        {
            PhoneOtherManagerActivity.sendToHandler(activity, "\u94FE\u63A5\u9519\u8BEF", -2);
            return;
        }
        // The singleton is fetched but connect is called statically; a result of -1 means the
        // connection failed and nothing more is done.
        CommandManager.getInstance();
        if(CommandManager.connect(PhoneOtherManagerActivity.tasks.get(PhoneOtherManagerActivity.taskIndex).getIp(), PhoneOtherManagerActivity.tasks.get(PhoneOtherManagerActivity.taskIndex).getPort()) == -1)
        {
            PhoneOtherManagerActivity.sendToHandler(activity, "\u94FE\u63A5\u9519\u8BEF", -2);
            return;
        }
        switch(activity.loadState)
        {
        default:
            break;

        case 1:
            // The listing becomes the new items list, and the handler builds its adapter from it
            // when it receives what 1.
            activity.items = (new FileLister()).listFiles(PhoneOtherManagerActivity.currentPath);
            PhoneOtherManagerActivity.sendToHandler(activity, null, 1);
            break;

        case 2:
            for(Iterator iterator = activity.items.iterator(); iterator.hasNext();)
            {
                FileEntry3 fileentry = (FileEntry3)iterator.next();
                if(fileentry.isChecked())
                {
                    System.out.println("\u9009\u62E9\u4E86\u51E0\u4E2A\u6587\u4EF6................");
                    FileTransferItem transferitem;
                    Intent intent;
                    Bundle bundle;
                    // Folders and files build the same FileTransferItem of type 1 with the same
                    // path, name and target name, except that only files carry a size.
                    if(fileentry.isDirectory())
                    {
                        System.out.println("\u53D1\u9001\u6587\u4EF6\u5939\u670D\u52A11\u6B21");
                        transferitem = new FileTransferItem();
                        transferitem.setType(1);
                        transferitem.setDirectory(true);
                        transferitem.setPath(fileentry.getPath());
                        transferitem.setName(fileentry.getName());
                        transferitem.setTargetName(fileentry.getName());
                        intent = new Intent(activity, FileTransferService.class);
                        bundle = new Bundle();
                        bundle.putSerializable("fileTransfer", transferitem);
                        intent.putExtras(bundle);
                        // Each checked entry gets its own startService call, with the item under
                        // the extra key "fileTransfer".
                        activity.startService(intent);
                    } else
                    {
                        System.out.println("\u53D1\u9001\u6587\u4EF6\u670D\u52A11\u6B21");
                        transferitem = new FileTransferItem();
                        transferitem.setType(1);
                        transferitem.setDirectory(false);
                        transferitem.setPath(fileentry.getPath());
                        transferitem.setName(fileentry.getName());
                        transferitem.setTargetName(fileentry.getName());
                        transferitem.setSize(fileentry.getSize());
                        intent = new Intent(activity, FileTransferService.class);
                        bundle = new Bundle();
                        bundle.putSerializable("fileTransfer", transferitem);
                        intent.putExtras(bundle);
                        activity.startService(intent);
                    }
                }
            }
            // what 2 is sent even when nothing was checked, and the handler then hides the upload
            // button and unchecks every entry.
            PhoneOtherManagerActivity.sendToHandler(activity, null, 2);
            break;
        }
    }

    final PhoneOtherManagerActivity activity;
}
