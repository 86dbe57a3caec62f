/*
 * Background thread that builds a signed HTTP download URL for loadFileActivity.pcFile and starts
 * a new FileDownloader on it. Host and HTTP port come from the shared task at
 * LoadFileActivity.taskIndex. The path is the URL-encoded file path and name, followed by a d
 * parameter with the device id and a k signature. The downloader is stored in
 * loadFileActivity.task before the request starts.
 */
package com.solmerix.wifi.activity.download;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.download.FileDownloader;
import com.solmerix.wifi.util.AppUtils;

import java.net.URLEncoder;

final class LoadFileUrlThread extends Thread {
	final LoadFileActivity loadFileActivity;

	LoadFileUrlThread(LoadFileActivity activity) {
		loadFileActivity = activity;
	}

	public final void run() {
		loadFileActivity.task = new FileDownloader();
		String url = (new StringBuilder("http://"))
				.append(LoadFileActivity.tasks.get(
						LoadFileActivity.taskIndex).getIp()).append(":")
				.append(LoadFileActivity.tasks.get(
						LoadFileActivity.taskIndex).getHttpPort()).append("/").toString();
		StringBuilder stringbuilder = new StringBuilder(url);
		String path;
		url = (new StringBuilder(String.valueOf(
				URLEncoder.encode(loadFileActivity.pcFile.getPath())))
				.append("/")).append(
				URLEncoder.encode(loadFileActivity.pcFile.getFile().getName()))
				.append("?d=").toString();
		stringbuilder.append(url);
		// Initialises the device id lazily, so deviceId is filled before it is appended.
		if (AppContext.telephonyManager == null) {
			AppContext.initDeviceId(loadFileActivity);
		}
		url = (new StringBuilder())
				.append(new StringBuilder(String.valueOf(stringbuilder
						.append(AppContext.deviceId).append("&k=")
						.toString())).toString())
				.append("")
				.toString()
				.replace("\\/", "/")
				.replace("\\", "/")
				.replace("//", "/")
				.replace("http:/", "http://")
				.replace(" ", "%20").replace("+", "%20");
		// the k parameter is the md5 of the request path, the device token and the key prefix
		path = url.substring(url.indexOf("/", url.indexOf("//") + 2), url.lastIndexOf("?"));
		url = (new StringBuilder(String.valueOf(url)))
				.append(
						AppUtils.md5((new StringBuilder(
								String.valueOf(path)))
								.append(
										LoadFileActivity.tasks.get(
												LoadFileActivity.taskIndex)
												.getToken()).append(
										AppConstants.keyPrefix)
								.toString())).toString();
		loadFileActivity.task.downloadFile(url, loadFileActivity,
				"temp", loadFileActivity.pcFile.getFile().getName());
	}
}
