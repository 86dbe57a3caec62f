/*
 * Base for support-library fragment activities, built like BaseActivity. onCreate registers with
 * ActivityStack and opens the app's private preferences, and a handler shows toasts or closes a
 * loading dialog kept in this class's own static fields.
 */
package com.solmerix.wifi.activity.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.solmerix.wifi.activity.ActivityStack;
import com.solmerix.wifi.activity.callback.CompleteListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.model.Device;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity{
	/**
	 * Both are bound when this class loads. tasks points at the same list object as
	 * BaseActivity.tasks, so clearing it there empties it here. taskIndex is a copied int, so
	 * later changes to BaseActivity.taskIndex do not show up here.
	 */
	public static List<Device> tasks = BaseActivity.tasks;
	public static int taskIndex = BaseActivity.taskIndex;

	public SharedPreferences prefs = null;
	public SharedPreferences.Editor prefsEditor = null; 
	private CompleteListener callback = null;
	private Handler handler = new BaseFragmentActivityHandler(this);
	
	/*
	 * loading control
	 */
	private static AlertDialog loadingDialog;
	/**
	 * Static and separate from BaseActivity's dialog. dismissLoading stops the animation,
	 * dismisses the dialog and nulls both fields, so a repeat call does nothing.
	 */
	private static AnimationDrawable loadingAnimation;
	public static void dismissLoading() {
		try {
			if (loadingDialog != null) {
				if (loadingAnimation != null) {
					loadingAnimation.stop();
					loadingAnimation = null;
				}
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		prefs = getSharedPreferences(AppConstants.PREFS_NAME,
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
