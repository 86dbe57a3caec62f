/*
 * Runs the version check off the main thread and reports the outcome to UpdateActivity's handler
 * as a message code. The codes are 0 for no network, 1 for no update, 2 for an update available
 * and 3 for any failure. When the reply parses, it is stored in the activity's updateInfo before
 * posting, so the handler and the click listener can read it. Every path posts one message.
 */
package com.solmerix.wifi.activity.updateapp;

import android.os.Message;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class CheckUpdateThread extends Thread
{
  final UpdateActivity activity;

  CheckUpdateThread(UpdateActivity activity)
  {
    this.activity = activity; }

  @Override
  public final void run() {
    // All branches share this one Message; only its what code is set before it is posted.
    Message message = new Message();
    if (AppUtils.getNetworkType(this.activity) != 0) {
      HttpParams basicHttpParams = new BasicHttpParams();
      HttpClient client = new DefaultHttpClient(basicHttpParams);
      // The query carries the channel as uid and the installed version name. No timeouts are set
      // on these params, so the client's defaults apply, unlike UpdateDialog.fetchUpdateInfo.
      HttpGet request = new HttpGet(AppConstants.updateCheckUrl + "uid=" + AppUtils.getChannel(this.activity) + "&version=" + AppUtils.getVersionName(this.activity));
      HttpResponse response;
      try
      {
        response = client.execute(request);
        if (response.getStatusLine().getStatusCode() == 200) {
          byte[] b = EntityUtils.toByteArray(response.getEntity());
          String s = new String(b, 0, b.length, "UTF-8");
          try {
            // An empty body is reported as code 1, the same as being up to date.
            if (!"".equals(s)) {
              // updateInfo is assigned before parsing. getString throws JSONException when a key
              // is missing, which is reported as code 3.
              this.activity.updateInfo = new UpdateInfo();
              JSONObject jsonObject = new JSONObject(s);
              this.activity.updateInfo.setVersion(jsonObject.getString("maxver"));
              this.activity.updateInfo.setUrl(jsonObject.getString("url"));
              this.activity.updateInfo.setDescription(jsonObject.getString("Descrip"));
              // The installed version goes first, the server's maxver second and "." is the
              // separator. A true result is posted as code 2, which UpdateHandler shows as an
              // available update.
              if (AppUtils.isVersionNotNewer(AppUtils.getVersionName(this.activity), this.activity.updateInfo.getVersion(), ".")) {
                message.what = 2;
                this.activity.handler.sendMessage(message);
              } else {
                message.what = 1;
                this.activity.handler.sendMessage(message);
              }
            } else {
              message.what = 1;
              this.activity.handler.sendMessage(message);
            }
          } catch (JSONException e) {
            message.what = 3;
            this.activity.handler.sendMessage(message);
            e.printStackTrace(); }
        } else {
          message.what = 3;
          this.activity.handler.sendMessage(message);
        }
      } catch (ClientProtocolException e) {
        message.what = 3;
        this.activity.handler.sendMessage(message);
        e.printStackTrace();
      } catch (Exception e) {
        message.what = 3;
        this.activity.handler.sendMessage(message);
        e.printStackTrace();
      } finally {
        // Runs after every outcome once the client exists, so its connections are released.
        client.getConnectionManager().shutdown();
      }
    } else {
      message.what = 0;
      this.activity.handler.sendMessage(message);
    }
  }
}
