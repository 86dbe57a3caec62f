/*
 * Acts on the confirm option of the update dialog. With network and external storage available, it
 * installs a usable package downloaded earlier, or else starts UpdateService with the URL from the
 * given UpdateInfo. The same size and signature checks as the activity's update button decide
 * whether a stored file is reused or deleted. Every outcome, including failures reported by toast,
 * ends with the owning dialog being dismissed.
 */
package com.solmerix.wifi.activity.updateapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.service.UpdateService;
import com.solmerix.wifi.util.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class DownloadClickListener
  implements View.OnClickListener
{
  private final Context context;
  /**
   * The UpdateInfo the dialog was shown with; its URL names both the stored file and the download.
   */
  private final UpdateInfo info;
  final UpdateDialog owner;

  DownloadClickListener(UpdateDialog dialog, Context context, UpdateInfo info)
  {
    this.owner = dialog;
    this.context = context;
    this.info = info; }

  @Override
  public final void onClick(View v) {
    if (AppUtils.getNetworkType(this.context) != 0) {
      if (AppUtils.isSdCardMounted())
        try {
          // The text after the last slash becomes the file name, so ".../v2/app.apk" gives
          // "app.apk". It is looked up in an apk folder under a directory named
          // AppConstants.appName on external storage.
          String fileName = this.info.getUrl().substring(this.info.getUrl().lastIndexOf("/") + 1, this.info.getUrl().length());
          File downloadFile = new File(Environment.getExternalStorageDirectory(), "/" + AppConstants.appName + "/apk/" + fileName);
          boolean downloadUsable = false;
          // a smaller file is taken as an incomplete download and removed
          // a file not signed like the installed app is removed as well
          if (downloadFile.exists()) {
            // Files shorter than 2450000 bytes are deleted without their signatures being read.
            if (downloadFile.length() < 2450000L || !isSignedAsInstalled(this.context, downloadFile)) {
              downloadFile.delete();
            } else {
              downloadUsable = true;
            }
          }

          if (downloadUsable) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            // The package-archive MIME type sends the file to the system installer.
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
            intent.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
            this.context.startActivity(intent);
          } else {
            Intent intent = new Intent(this.context, UpdateService.class);
            intent.putExtra("url", this.info.getUrl());
            this.context.startService(intent);
          }
        }
        catch (Exception e) {
          // Only a toast is shown here. No button state is reset, unlike the activity's update
          // button.
          Toast.makeText(this.context, "更新失败", Toast.LENGTH_SHORT).show();
        }
      else
        Toast.makeText(this.context, "SD卡不可用", Toast.LENGTH_SHORT).show();
    }
    else {
      Toast.makeText(this.context, "请检查网络", Toast.LENGTH_SHORT).show();
    }

    // Runs after every branch, so the dialog closes whether or not a download started.
    if (this.owner.dialog != null)
      this.owner.dialog.dismiss();
  }

  /**
   * Returns true only if the archive names this app's package and has the same signature set as
   * the installed package. An unparseable archive, empty signatures or a failed package lookup
   * give false.
   */
  private static boolean isSignedAsInstalled(Context context, File apk) {
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
      if (archive == null || archive.signatures == null || archive.signatures.length == 0) return false;
      if (!context.getPackageName().equals(archive.packageName)) return false;
      PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      if (installed.signatures == null) return false;
      return new HashSet<Signature>(Arrays.asList(installed.signatures))
          .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
