package com.solmerix.wifi.service;

import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.net.download.Downloader;
import com.solmerix.wifi.util.UrlBuilder;

import java.util.Iterator;

/**
 * 处理下载队列中状态为2的任务
 */
final class DownloadQueueThread extends Thread {
	DownloadQueueThread(DownloadService service) {
		this.service = service;
	}
	

	public final void run() {
		// A download the user stopped is let end first, so the queue goes on after it.
		if (!this.service.downloader.awaitStopped()) {
			return;
		}
		// Does nothing while the current downloader is running or the queue is empty;
		// service.downloader must already be set.
		if (!this.service.downloader.running && DownloadService.downloadTasks != null && DownloadService.downloadTasks.size() != 0) {
			Iterator iterator = DownloadService.downloadTasks.iterator();

			do {
				if (!iterator.hasNext())
					return;
				DownloadTask task = (DownloadTask) iterator.next();
				if (task.getState() == 2) {
					task.setState(1);
					this.service.downloader = null;
					// Each started task gets a new Downloader that replaces the one on the
					// service.
					this.service.downloader = new Downloader();
					if (AppContext.storage != null) {
						task.setHostUrl((new StringBuilder("http://")).append(AppContext.storage.getIp()).append(":").append(
								AppContext.storage.getPort()).append("/").toString());
					}
					// A folder or a file task starts and ends the run: its last report has already
					// started the next run, and the list may have changed meanwhile.
					if (task.isFolder()) {
						Downloader downloader = this.service.downloader;
						UrlBuilder.getInstance();
						downloader.download(UrlBuilder.buildDownloadUrl(task.getHostUrl(), task.getDirectory(), task.getName(), this.service), this.service, (new StringBuilder(String.valueOf(task.getDirectory()))).append("/").append(
								task.getName()).toString(), true, this.service);
						return;
					} else {
						Downloader downloader_1 = this.service.downloader;
						UrlBuilder.getInstance();
						downloader_1.download(UrlBuilder.buildDownloadUrl(task.getHostUrl(), task.getDirectory(), task.getName(), this.service), this.service, task.getLocalPath(), false, this.service);
						return;
					}
				}
			} while (true);
		}
	}

	final private DownloadService service;
}
