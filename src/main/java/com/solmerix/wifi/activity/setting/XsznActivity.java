/*
 * Shows a bundled HTML page from the app's assets in a WebView, under a title bar whose back
 * button finishes the activity; the download/upload bar is hidden.
 */
package com.solmerix.wifi.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;

public class XsznActivity extends BaseActivity {
	private WebView webView;
	private LinearLayout backLayout = null;
	private TextView titleView = null;
	private RelativeLayout downloadUploadLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_xszn);
		webView = (WebView)findViewById(R.id.wv1);
		titleView = (TextView)findViewById(R.id.title_name);
		titleView.setText(getString(R.string.menu_right_xszn));
		backLayout = (LinearLayout)findViewById(R.id.back);
		backLayout.setBackgroundResource(R.drawable.back);
		backLayout.setVisibility(View.VISIBLE);
		downloadUploadLayout = (RelativeLayout)findViewById(R.id.download_upload_relative);
		downloadUploadLayout.setVisibility(View.GONE);
		// FinishClickListener is given this activity so that the back tap can close it.
		backLayout.setOnClickListener(new FinishClickListener(this));
		// JavaScript is switched on before loadUrl, so scripts in the page run from the first
		// load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/xszn/privacy.html");
	}
}
