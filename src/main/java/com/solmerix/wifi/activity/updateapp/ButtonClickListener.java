/*
 * Handles the two buttons of the update screen. The back button closes the activity. The update
 * button either installs a package already downloaded or starts UpdateService to download it. The
 * update click reads state shared with UpdateActivity and CheckUpdateThread: the updating flag,
 * the button's Integer tag and updateInfo. It only acts once the check has filled in a download
 * URL. A package found on external storage is kept only if it passes a size floor and matches the
 * installed app's signatures; otherwise it is deleted and downloaded again.
 */
package com.solmerix.wifi.activity.updateapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.service.UpdateService;
import com.solmerix.wifi.util.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class ButtonClickListener
  implements View.OnClickListener
{
  final UpdateActivity activity;

  ButtonClickListener(UpdateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
    case R.id.back:
      this.activity.finish();
      break;
    case R.id.check_update:
      // A click while updating is already true only clears the flag and returns, so successive
      // clicks alternate between acting and being ignored.
      if (this.activity.updating) {
        this.activity.updating = false;
        break;
      }
      if (!this.activity.updating) {
        this.activity.updating = true;
      }

      // Tag 0 means idle and 1 means a download was started. The button is greyed out and disabled
      // so it cannot be pressed again until the failure path below resets the tag to 0.
      if (((Integer)this.activity.checkUpdateButton.getTag()).intValue() == 0) {
        this.activity.checkUpdateButton.setTag(Integer.valueOf(1));
        this.activity.checkUpdateButton.setText("正在下载");
        this.activity.checkUpdateButton.setEnabled(false);
        this.activity.checkUpdateButton.setBackgroundColor(Color.GRAY);
      }

      UpdateDialog updateDialog = new UpdateDialog();
      if (AppUtils.getNetworkType(this.activity) != 0) {
        if ((this.activity.updateInfo != null) && (this.activity.updateInfo.getUrl() != null)) {
          if (AppUtils.isSdCardMounted()) {
            try {
              // The file name is the text after the last slash, so a URL ending in
              // "/files/app.apk" gives "app.apk". With no slash, lastIndexOf returns -1 and the
              // whole URL is used.
              String fileName = this.activity.updateInfo.getUrl().substring(this.activity.updateInfo.getUrl().lastIndexOf("/") + 1, this.activity.updateInfo.getUrl().length());
              File downloadFile = new File(Environment.getExternalStorageDirectory(), "/" + AppConstants.appName + "/apk/" + fileName);
              boolean downloadUsable = false;
              // a smaller file is taken as an incomplete download and removed
              // a file not signed like the installed app is removed as well
              if (downloadFile.exists()) {
                // length() counts bytes, so any file under 2450000 bytes is deleted without its
                // signatures being read.
                if (downloadFile.length() < 2450000L || !isSignedAsInstalled(this.activity, downloadFile)) {
                  downloadFile.delete();
                } else {
                  downloadUsable = true;
                }
              }

              if (downloadUsable) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                // Opening the file with the package-archive MIME type hands it to the system
                // installer. FLAG_ACTIVITY_NEW_TASK lets the intent start from any context.
                intent.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
                this.activity.startActivity(intent);
              } else {
                Intent intent = new Intent(this.activity, UpdateService.class);
                intent.putExtra("url", this.activity.updateInfo.getUrl());
                this.activity.startService(intent);
              }
            }
            catch (Exception e) {
              // Any exception in the lookup, the install intent or the service start restores the
              // idle state. The flag is cleared, the tag set to 0 and the button re-enabled with
              // its download-and-install label, then a failure toast is shown.
              this.activity.updating = false;
              this.activity.checkUpdateButton.setTag(Integer.valueOf(0));
              this.activity.checkUpdateButton.setEnabled(true);
              this.activity.checkUpdateButton.setText("下载安装");
              Toast.makeText(this.activity, "更新失败", Toast.LENGTH_SHORT).show();
            }
          } else
            Toast.makeText(this.activity, "SD卡不可用", Toast.LENGTH_SHORT).show();
        }
      }
      break;
    }
  }

  /**
   * Returns true only when the archive parses, names this app's package and carries exactly the
   * installed package's signature set. Comparing HashSets ignores order. A missing archive, empty
   * signatures or a failed package lookup gives false.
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
