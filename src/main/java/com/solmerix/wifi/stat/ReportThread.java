/*
 * Sends a one-off install count over HTTP: a GET whose query carries the channel, the version name
 * and the app id, read through the owning InstallReporter's context.
 */
package com.solmerix.wifi.stat;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 文 件 名: ReportThread.java
 * 描    述: 安装量统计
 *
 */
final class ReportThread extends Thread {
	// 安装量统计: u=安装包渠道, v=安装包版本, a=产品id
	@Override
	public final void run() {
		try {
			String urlPath = "http://int.stat.example/common/IntegrateInstallStat.ashx?"
					+ "u="
					+ AppUtils.getChannel(reporter.context)
					+ "&v="
					+ AppUtils.getVersionName(reporter.context)
					+ "&a=" + AppConstants.appId;
			BasicHttpParams httpParams = new BasicHttpParams();
			// Both connect and read give up after 5 seconds. On status 200 the body is read and
			// discarded, and any exception is dropped, so run reports no outcome.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpGet getMethod = new HttpGet(urlPath);
			HttpResponse response = httpClient.execute(getMethod);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Set at construction. run reads the context from the reporter when it executes, not a copy
	 * taken earlier.
	 */
	final InstallReporter reporter;

	ReportThread(InstallReporter reporter) {
		super();
		this.reporter = reporter;
	}
}
