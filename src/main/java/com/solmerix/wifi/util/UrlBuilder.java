package com.solmerix.wifi.util;

import android.content.Context;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;

import java.net.URLEncoder;

/** Builds the signed HTTP address of a PC file: host/dir/name?d=<device id>&k=md5(path + key + keyPrefix). */
public final class UrlBuilder {
	private static final UrlBuilder instance = new UrlBuilder();

	public static UrlBuilder getInstance() {
		return instance;
	}

	/**
	 * hostUrl is "http://host:port/". The key is the logged-in PC's (AppContext.storage); the
	 * signed path runs from the first "/" after host:port up to "?".
	 */
	public static String buildDownloadUrl(String hostUrl, String dir, String name, Context context) {
		if (AppContext.telephonyManager == null) {
			AppContext.initDeviceId(context);
		}
		String url = hostUrl + "/" + URLEncoder.encode(dir) + "/" + URLEncoder.encode(name) + "?d="
				+ AppContext.deviceId + "&k=";
		url = url.replace("+", "%20").replace("%2F", "/").replace("\\/", "/").replace("\\", "/");
		url = url.replace("//", "/").replace("http:/", "http://");
		String path = url.substring(url.indexOf("/", "http://".length()), url.lastIndexOf("?"));
		String key = AppContext.storage != null ? AppContext.storage.getKey() : "";
		return url + AppUtils.md5(path + key + AppConstants.keyPrefix);
	}
}
