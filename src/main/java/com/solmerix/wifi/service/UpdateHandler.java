/*
 * Runs on the looper passed at construction and turns the codes posted by ApkDownloadThread into
 * actions on UpdateService. Code 0 shows msg.obj as a toast, 3 redraws the progress notification,
 * 2 clears it, installs the downloaded file and stops the service, and 4 just clears it; any other
 * code is ignored.
 */
package com.solmerix.wifi.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.solmerix.wifi.R;

import java.io.File;

final  class UpdateHandler extends Handler
{
	final UpdateService updateService;
    private Context context;

    public UpdateHandler(UpdateService service, Looper looper, Context context) {
    	super(looper);
    	this.updateService = service;
        this.context = context;
    }

    public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg != null)
      {
    	  
        switch (msg.what)
        {
        case 0: 
       
          Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
          break;
        case 3 : 
       
          // The bar reads updateService.progress, not the message payload; the download thread
          // sets that field before sending, so both hold the same number.
          updateService.remoteViews.setTextViewText(R.id.tvProcess, "已下载" + updateService.progress + "%");
          updateService.remoteViews.setProgressBar(R.id.pbDownload, 100, updateService.progress, false);
          updateService.notification.contentView = updateService.remoteViews;
          // Notifying again with the same id replaces the shown notification instead of adding a
          // new one.
          updateService.notificationManager.notify(updateService.notificationId, updateService.notification);
          break;
        case 2:
  
          // Resetting to zero makes the next download's 3-point threshold start from the
          // beginning.
          updateService.progress = 0;
          updateService.notificationManager.cancel(updateService.notificationId);
          UpdateService.installApk((File)msg.obj, context);
          updateService.stopSelf();
          break;
        case 4:
          updateService.notificationManager.cancel(updateService.notificationId);
          break;
        }
      }
    }
}
