/*
 * Checks for a newer app version off the UI thread. Without a network it reports code 0. Otherwise
 * it sends a GET with the channel and current version, parses the JSON reply into a fresh
 * UpdateInfo on the activity, and reports to updateHandler. It sends 2 when an update should be
 * offered, 1 when not or when the body is empty, and 3 on any HTTP, parse or I/O failure.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Message;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.updateapp.UpdateInfo;
import com.solmerix.wifi.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class UpdateInfoThread extends Thread{
	final MenuActivity activity;

	UpdateInfoThread(MenuActivity activity) {
        this.activity = activity;
	}

	 public final void run() {
         // One Message serves every branch, and each branch sends it exactly once.
         Message message = new Message();
         // A network type of 0 is treated as no connection.
         if (AppUtils.getNetworkType(this.activity) != 0)
         {
             BasicHttpParams httpParams = new BasicHttpParams();
             HttpClient httpClient = new DefaultHttpClient(httpParams);
             // The query starts right after updateCheckUrl, so that constant must end with its own
             // separator. With channel "abc" and version "1.2" the appended part is
             // "uid=abc&version=1.2".
             String url = new StringBuilder(String.valueOf(AppConstants.updateCheckUrl)).append("uid=").append(AppUtils.getChannel(this.activity)).append("&version=").append(AppUtils.getVersionName(this.activity)).toString();
             HttpGet httpGet = new HttpGet(url);
             try
             {
                 HttpResponse httpResponse = httpClient.execute(httpGet);
                 // Any status other than 200 reports code 3 without reading the body.
                 if (httpResponse.getStatusLine().getStatusCode() == 200)
                 {
                     byte[] bytes = EntityUtils.toByteArray(httpResponse.getEntity());
                     String backString = new String(bytes, 0, bytes.length, "UTF-8");
                     try
                     {
                         // An empty body counts as up to date and sends code 1.
                         if (!"".equals(backString))
                         {
                             // updateInfo is replaced before parsing, so a missing key leaves a
                             // partly filled object on the activity while code 3 is sent.
                             this.activity.updateInfo = new UpdateInfo();
                             JSONObject jsonObject = new JSONObject(backString);
                             this.activity.updateInfo.setVersion(jsonObject.getString("maxver"));
                             this.activity.updateInfo.setUrl(jsonObject.getString("url"));
                             this.activity.updateInfo.setDescription(jsonObject.getString("Descrip"));
                             // Compares the installed version with "maxver", using "." as the
                             // separator. A true result sends 2, which opens the update prompt;
                             // false sends 1.
                             if (AppUtils.isVersionNotNewer(AppUtils.getVersionName(this.activity), this.activity.updateInfo.getVersion(), "."))
                             {
                                 message.what = 2;
                                 this.activity.updateHandler.sendMessage(message);
                             }
                             else
                             {
                                 message.what = 1;
                                 this.activity.updateHandler.sendMessage(message);
                             }
                         } else {
                             message.what = 1;
                             this.activity.updateHandler.sendMessage(message);
                         }
                     }
                     catch (JSONException e)
                     {
                         // A malformed body or a missing key reports code 3.
                         message.what = 3;
                         this.activity.updateHandler.sendMessage(message);
                         e.printStackTrace();
                     }
                 } else {
                     message.what = 3;
                     this.activity.updateHandler.sendMessage(message);
                 }
             } catch (ClientProtocolException e) {
                 message.what = 3;
                 this.activity.updateHandler.sendMessage(message);
                 e.printStackTrace();
             } catch (Exception e) {
                 message.what = 3;
                 this.activity.updateHandler.sendMessage(message);
                 e.printStackTrace();
             } finally {
                 // Runs on every network path, success or failure, and releases the client's
                 // connections.
                 httpClient.getConnectionManager().shutdown();
             }
         } else {
             message.what = 0;
             this.activity.updateHandler.sendMessage(message);
         }
	    }
}
