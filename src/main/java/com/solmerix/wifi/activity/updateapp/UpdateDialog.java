/*
 * Shows the confirm-update dialog and can fetch update info synchronously. showUpdateDialog
 * replaces any open dialog with a new AlertDialog and puts a custom layout on its window with the
 * description and two options. The confirm option is wired to DownloadClickListener and the cancel
 * option to CancelClickListener; both reach back to the dialog field to dismiss it.
 * fetchUpdateInfo sends the same request as CheckUpdateThread but with timeouts, and returns the
 * parsed info or null.
 */
package com.solmerix.wifi.activity.updateapp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.util.AppUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateDialog
{
  private LayoutInflater inflater;
  /**
   * Package-visible so both click listeners can dismiss it; null until showUpdateDialog runs.
   */
  AlertDialog dialog;

  public final void showUpdateDialog(UpdateInfo data, Context context)
  {
    this.inflater = LayoutInflater.from(context);
    if ((this.dialog != null) && (this.dialog.isShowing())) this.dialog.dismiss();
    this.dialog = new AlertDialog.Builder(context).create();

    if (this.dialog != null) this.dialog.dismiss();

    // The custom view is set on the window after show(), so it replaces the alert dialog's default
    // content.
    this.dialog.show();

    View popView = this.inflater.inflate(R.layout.dialog_bj, null);
    TextView textView = (TextView)popView.findViewById(R.id.dialog_text);
    LinearLayout lineaeLayout = (LinearLayout)popView.findViewById(R.id.lnt_btn);
    lineaeLayout.setVisibility(View.VISIBLE);

    TextView no = (TextView)popView.findViewById(R.id.dialog_text3);
    no.setVisibility(View.VISIBLE);
    TextView yes = (TextView)popView.findViewById(R.id.dialog_text2);

    TextView dialogDesc = (TextView)popView.findViewById(R.id.dialog_desc);

    dialogDesc.setText(data.getDescription());
    textView.setText("是否升级" + AppConstants.appName);
    yes.setText("升级");
    no.setText("取消");
    no.setVisibility(View.VISIBLE);
    // The listener gets this object rather than the dialog, so it dismisses whichever dialog the
    // field holds when tapped.
    yes.setOnClickListener(new DownloadClickListener(this, context, data));
    no.setOnClickListener(new CancelClickListener(this));
    this.dialog.getWindow().setContentView(popView);
    // A tap outside the dialog does not close it.
    this.dialog.setCanceledOnTouchOutside(false);
  }

  /**
   * Blocks for the whole HTTP request, so callers must run it off the main thread. It returns the
   * info only when isVersionNotNewer(installed version, maxver) is true. A non-200 status, a JSON
   * error, any exception or a false check all return null.
   */
  public static UpdateInfo fetchUpdateInfo(Context context)
  {
    UpdateInfo updateInfo = null;
    HttpClient client = null;
    try {
      HttpParams basicHttpParams = new BasicHttpParams();

      // The request fails after 8000 ms without a connection or 2000 ms without incoming data, and
      // null is returned.
      HttpConnectionParams.setConnectionTimeout(basicHttpParams, 8000);

      HttpConnectionParams.setSoTimeout(basicHttpParams, 2000);
      client = new DefaultHttpClient(basicHttpParams);
      HttpGet request = new HttpGet(AppConstants.updateCheckUrl + "uid=" + AppUtils.getChannel(context) + "&version=" + AppUtils.getVersionName(context));

      HttpResponse response = client.execute(request);
      if (response.getStatusLine().getStatusCode() == 200) {
        byte[] b = EntityUtils.toByteArray(response.getEntity());
        String s = new String(b, 0, b.length, "UTF-8");
        try {
          updateInfo = new UpdateInfo();
          JSONObject jsonObject = new JSONObject(s);
          updateInfo.setVersion(jsonObject.getString("maxver"));
          updateInfo.setUrl(jsonObject.getString("url"));
          updateInfo.setDescription(jsonObject.getString("Descrip"));
          if (AppUtils.isVersionNotNewer(AppUtils.getVersionName(context), updateInfo.getVersion(), "."))
            return updateInfo;
        }
        catch (JSONException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Reached whenever the early return did not happen, discarding any partly filled info.
      updateInfo = null;
    } catch (Exception exception) {
      updateInfo = null;
    } finally {
      // client is null only if building the params or the client threw.
      if (client != null)
        client.getConnectionManager().shutdown();
    }
    return updateInfo;
  }
}
