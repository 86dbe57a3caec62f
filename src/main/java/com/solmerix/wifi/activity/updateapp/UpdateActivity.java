/*
 * Screen that shows the installed version and the result of the update check. onCreate shows a
 * loading indicator, binds the views, sets the update button's tag to 0 and attaches
 * ButtonClickListener to the back and update controls. It then starts CheckUpdateThread, whose
 * reply arrives through UpdateHandler; the handler fills in the text and dismisses the indicator.
 * Fields without private are shared with the listener, thread and handler in this package.
 */
package com.solmerix.wifi.activity.updateapp;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.util.AppUtils;

public class UpdateActivity extends BaseActivity
{
  /**
   * CheckUpdateThread sets this from the server reply. Until then it stays null, and the update
   * button does nothing while it or its URL is null.
   */
  UpdateInfo updateInfo = null;
  private LinearLayout backLayout;
  private TextView titleText = null;
  TextView newContentText;
  private TextView currentVersionText;
  Button checkUpdateButton;
  private LinearLayout mainLayout;
  private RelativeLayout downloadUploadLayout;
  /**
   * ButtonClickListener toggles this; a click while it is true only resets it.
   */
  boolean updating = false;
  /**
   * Created with the activity, so messages from CheckUpdateThread are handled on the thread that
   * built the activity.
   */
  Handler handler = new UpdateHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.advice_main);
    try
    {
      showLoading("正在检测版本");
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    this.backLayout = ((LinearLayout)findViewById(R.id.back));
    this.backLayout.setBackgroundResource(R.drawable.back);
    this.backLayout.setVisibility(View.VISIBLE);

    this.titleText = ((TextView)findViewById(R.id.title_name));

    this.titleText.setText(getString(R.string.menu_right_checkupdate));

    this.currentVersionText = ((TextView)findViewById(R.id.current_vertion));

    this.currentVersionText.setText(AppUtils.getVersionName(this));

    this.newContentText = ((TextView)findViewById(R.id.new_content));
    this.checkUpdateButton = ((Button)findViewById(R.id.check_update));
    // ButtonClickListener casts this tag to Integer, so it must be set before any click.
    this.checkUpdateButton.setTag(Integer.valueOf(0));

    this.mainLayout = ((LinearLayout)findViewById(R.id.main_layout));
    this.downloadUploadLayout = ((RelativeLayout)findViewById(R.id.download_upload_relative));

    this.downloadUploadLayout.setVisibility(View.GONE);

    this.backLayout.setOnClickListener(new ButtonClickListener(this));
    this.checkUpdateButton.setOnClickListener(new ButtonClickListener(this));

    new CheckUpdateThread(this).start();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
