/*
 * Base fragment offering the app's private preferences and a loading dialog. onCreate opens the
 * preferences through the hosting activity's application context before calling the superclass, so
 * prefs and prefsEditor are ready once a subclass's super.onCreate returns. showLoading keeps a
 * single dialog in static fields shared by all BaseFragment instances, replacing any dialog
 * already open.
 */
package com.solmerix.wifi.activity.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;

public class BaseFragment extends Fragment {
	public SharedPreferences prefs = null;
	public SharedPreferences.Editor prefsEditor = null;
	
	
	public final void showLoading(String text) {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			// The builder and the inflater use the application context rather than the activity.
			// The dialog is shown before its content view is set.
			AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity().getApplicationContext());
	
			loadingDialog = builder.create();
			loadingDialog.show();
			
			loadingView = LayoutInflater.from(this.getActivity().getApplicationContext()).inflate(R.layout.my_loading, null);
	
			loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
			
			loadingIcon = (ImageView) loadingView.findViewById(R.id.loading_icon);
			loadingIcon.setBackgroundResource(R.anim.loading);
			loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
			// Unlike BaseActivity, the animation is started immediately here rather than posted to
			// the icon.
			loadingAnimation.start();
			
			if(text != null) {
				loadingText.setText(text);
				loadingText.setVisibility(View.VISIBLE);
			} else {
				loadingText.setVisibility(View.GONE);
			}
	
			loadingDialog.getWindow().setContentView(loadingView);
			loadingDialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {

		}
	}
	/*
	 * loading control
	 */
	
	private static AlertDialog loadingDialog;
	/**
	 * These are separate from BaseActivity's static loading fields, so BaseActivity.dismissLoading
	 * does not close a dialog opened here.
	 */
	private static View loadingView;
	private static TextView loadingText;
	private static ImageView loadingIcon;
	private static AnimationDrawable loadingAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState){
		// getActivity() must be non-null here. A fragment is attached to its activity before
		// onCreate runs.
		prefs = getActivity().getApplicationContext().getSharedPreferences(AppConstants.PREFS_NAME,Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, 
			Bundle savedInstanceState){
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
