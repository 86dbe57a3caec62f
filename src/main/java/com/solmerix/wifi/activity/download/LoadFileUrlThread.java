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
		String s2 = (new StringBuilder("http://"))
				.append(LoadFileActivity.tasks.get(
						LoadFileActivity.taskIndex).getIp()).append(":")
				.append(LoadFileActivity.tasks.get(
						LoadFileActivity.taskIndex).getHttpPort()).append("/").toString();
		StringBuilder stringbuilder = new StringBuilder(s2);
		String s1;
		s2 = (new StringBuilder(String.valueOf(
				URLEncoder.encode(loadFileActivity.pcFile.getPath())))
				.append("/")).append(
				URLEncoder.encode(loadFileActivity.pcFile.getFile().getName()))
				.append("?d=").toString();
		stringbuilder.append(s2);
		// The device id is filled lazily, before it is appended below.
		if (AppContext.telephonyManager == null) {
			AppContext.initDeviceId(loadFileActivity);
		}
		s2 = (new StringBuilder())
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
		s1 = s2.substring(s2.indexOf("/", s2.indexOf("//") + 2), s2.lastIndexOf("?"));
		s2 = (new StringBuilder(String.valueOf(s2)))
				.append(
						AppUtils.md5((new StringBuilder(
								String.valueOf(s1)))
								.append(
										LoadFileActivity.tasks.get(
												LoadFileActivity.taskIndex)
												.getToken()).append(
										AppConstants.keyPrefix)
								.toString())).toString();
		// LoadFileHandler looks for this file under tempDir/appName/temp/<name>, so the folder and
		// name here must stay in step with it.
		loadFileActivity.task.downloadFile(s2, loadFileActivity,
				"temp", loadFileActivity.pcFile.getFile().getName());
	}
}
