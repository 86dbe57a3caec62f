/*
 * Shows the about screen from the about_us layout: onCreate fills in the title text, shows the
 * back control and hides the download/upload area, and onClick closes the activity when the back
 * control is tapped.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout = null;
	private TextView titleText = null;
    private RelativeLayout downloadUploadLayout;

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		backLayout = (LinearLayout) findViewById(R.id.back);
		// The back control is given its icon and made visible here, because the same title-bar ids
		// are also set up from code by the other setting screens.
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);

		titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText(getString(R.string.menu_right_about));
        downloadUploadLayout = (RelativeLayout) findViewById(R.id.download_upload_relative);
        // This screen has no use for the download/upload area, so it is hidden and given no click
        // listener.
        downloadUploadLayout.setVisibility(View.GONE);
		// Registered after the views are set up; onClick reacts only to R.id.back, and any other
		// id falls through to the default branch.
		backLayout.setOnClickListener(this);
	}
}
