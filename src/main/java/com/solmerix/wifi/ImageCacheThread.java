package com.solmerix.wifi;

import com.solmerix.wifi.net.download.FileDownloader;

final class ImageCacheThread extends Thread {
    final ImageActivity	activity;

    ImageCacheThread(ImageActivity imageActivity) {
	super();
	this.activity = imageActivity;
    }

    @Override
    public final void run() {
	// Downloads the URL into temp/cache under fileName; with a null url nothing happens. fileInfo
	// is replaced on every run.
	if (activity.url != null) {
	    activity.fileInfo = new FileDownloader();
	    activity.fileInfo.downloadFile(activity.url, activity, "temp/cache", activity.fileName);
	}
    }
}
