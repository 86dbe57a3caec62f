/*
 * Starts the first waiting file download from the shared download task list. It waits for the
 * service's current downloader to stop, then, if none is running, walks the static list, skipping
 * folders, and picks the first task in state 1. A fresh Downloader replaces the service's one, the
 * task's host URL is rebuilt from the stored device address, and the file is fetched to the task's
 * local path.
 */
package com.solmerix.wifi.service;

import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.DownloadTask;
import com.solmerix.wifi.net.download.Downloader;
import com.solmerix.wifi.util.UrlBuilder;

import java.util.Iterator;

/**
 * 启动队列中第一个状态为1且不是文件夹的下载任务
 */
final class PendingDownloadThread extends Thread {
	PendingDownloadThread(DownloadService service) {
		super();
		this.service = service;
	}

	/**
	 * 创建downloader
	 * 添加下载url
	 * 使用downloader执行
	 */
	public final void run() {
		// The download the user stopped to start this one is let end first.
		if (!this.service.downloader.awaitStopped()) {
			return;
		}
		if (!this.service.downloader.running && DownloadService.downloadTasks != null && DownloadService.downloadTasks.size() != 0) {
			Iterator iterator = DownloadService.downloadTasks.iterator();

			DownloadTask downloadTask = null;
			do {
				// Reaching the end with no match leaves nothing to start, so downloadTask is never
				// used while still null.
				if (!iterator.hasNext())
					return;
				DownloadTask task = (DownloadTask) iterator.next();

				if (task.isFolder())
					continue;
				if (task.getState() == 1) {
					downloadTask = task;
					break;
				}

			} while (true);

			downloadTask.setState(1);
			this.service.downloader = null;
			this.service.downloader = new Downloader();
			if (AppContext.storage != null) {
				downloadTask.setHostUrl((new StringBuilder("http://")).append(AppContext.storage.getIp()).append(":").append(
						AppContext.storage.getPort()).append("/").toString());
			}
			Downloader downloader = this.service.downloader;
			UrlBuilder.getInstance();
			downloader.download(UrlBuilder.buildDownloadUrl(downloadTask.getHostUrl(), downloadTask.getDirectory(), downloadTask.getName(), this.service), this.service, downloadTask.getLocalPath(), false, this.service);
		}
	}

	final private DownloadService service;
}
