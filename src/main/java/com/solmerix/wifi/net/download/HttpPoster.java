package com.solmerix.wifi.net.download;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts a request to the feedback server as UTF-8 JSON text and returns the reply body; null on a
 * status other than 200 or on any error.
 */
public final class HttpPoster
{
	// 意见反馈的地址
	public final static String feedbackUrl = "http://feedback.service.example/client/feedback.ashx";

	public static String post(JSONObject json)
	{
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 8000);
			HttpConnectionParams.setSoTimeout(params, 8000);
			HttpClient client = new DefaultHttpClient(params);
			HttpPost request = new HttpPost(feedbackUrl);
			StringEntity entity = new StringEntity(json.toString(), "UTF-8");
			entity.setContentType("application/json; charset=UTF-8");
			request.setEntity(entity);
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
