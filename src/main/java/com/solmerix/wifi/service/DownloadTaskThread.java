/*
 * Downloads one file from the connected device to the phone on its own thread. The run builds the
 * source URL from the service's device address and the item's remote path. It picks a target
 * folder under the item's save directory by file type, then passes both, with the item's size, to
 * the connection's download call, which reports to the service.
 */
package com.solmerix.wifi.service;

import com.solmerix.wifi.file.MimeTypeResolver;
import com.solmerix.wifi.model.DownloadItem;
import com.solmerix.wifi.net.download.DownloadConnection;

/**
 * 
 * 从设备把文件下载到手机上
 * 
 */
final class DownloadTaskThread extends Thread {
	DownloadTaskThread(DownloadService_1 service, DownloadItem task, DownloadConnection downloader) {
		super();
		this.service = service;
		this.task = task;
		this.downloader = downloader;
	}

	public final void run() {
		/**
		 * 拼接下载文件的URL格式http://设备IP:端口/文件的地址
		 */
		String host = (new StringBuilder("http://")).append(this.service.device.getIp()).append(":").append(this.service.device.getPort()).append("/").toString();
		String path = (new StringBuilder(String.valueOf(host))).append(task.getRemotePath()).toString();// 完整的http地址，包括设备IP，端口，以及设备内的文件地址
		/**
		 * 下载文件
		 */
		StringBuilder sbPath = new StringBuilder(String.valueOf(task.getSaveDir()));
		sbPath.append("/download/");
		// The extension is cut from the last dot, so "clip.final.mp4" gives ".mp4", and the
		// resolver's result names the sub-folder under download/.
		sbPath = sbPath.append(MimeTypeResolver.getTypeByExtension((String)task.getFileName().subSequence(task.getFileName().lastIndexOf("."), task.getFileName().length())));
		downloader.download(path, this.service,sbPath.toString(), task.getSize());

	}

	final private DownloadItem task;
	final private DownloadConnection downloader;
	final private DownloadService_1 service;
}
