/*
 * Base activity holding state shared across screens and a single loading dialog. Each instance
 * registers with ActivityStack in onCreate, opens the app's private preferences and keeps an
 * editor for subclasses. The static tasks list and taskIndex form one process-wide device list
 * with an index into it. resetIfInvalid and clearTasks keep that pair consistent, and bindCallback
 * empties it before wiring a listener into the network senders. showLoading builds one static
 * dialog shared by all instances, and LoadingAnimationStarter starts its animation later.
 * dismissLoading closes the dialog and is also called by BaseActivityHandler on message 1.
 * onUiThread lets replies from other threads be delivered again on the main thread.
 */
package com.solmerix.wifi.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.ActivityStack;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.CompleteListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.model.Device;
import com.solmerix.wifi.net.lan.ConnectionCallback;
import com.solmerix.wifi.net.lan.RequestSender;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
	
	/**
	 * Static, so every activity sees the same list. taskIndex is -1 after clearTasks, and a valid
	 * value lies from 0 to size minus 1, which is what resetIfInvalid checks.
	 */
	public static List<Device> tasks = new ArrayList<Device>();
	public static int taskIndex = -1;
	
	public SharedPreferences prefs = null;
	public SharedPreferences.Editor prefsEditor = null;
	private CompleteListener callback = null;
	/**
	 * Built together with the activity. what -1 shows a toast and what 1 closes the shared loading
	 * dialog.
	 */
	private Handler handler = new BaseActivityHandler(this);
	
	protected void onPrepare() {
	}
	
	protected void onAfterLoad() {
	}
	
	/**
	 * Clears the shared tasks when the list is empty, the index is negative, or the index is not
	 * below the size. For example, size 3 with index 3 clears, while index 2 is kept.
	 */
	public static void resetIfInvalid() {
		if (BaseActivity.tasks.isEmpty() || BaseActivity.taskIndex < 0
				|| BaseActivity.tasks.size() <= BaseActivity.taskIndex) {
			clearTasks();
		}
	}

	public static void clearTasks() {
		if (tasks != null) {
			tasks.clear();
		}
		taskIndex = -1;
	}

	/**
	 * Empties the shared tasks first, then hands l to a new RequestSender and a new
	 * ConnectionCallback. Neither object is stored in this class.
	 */
	public void bindCallback(CompleteListener l) {
		clearTasks();
		this.callback = l;
		new RequestSender(this, l);
		new ConnectionCallback(l,this);
	}

	protected void onSetup() {
	}

	/**
	 * The PC's replies arrive on the connection's thread. There this hands the reply to l again on
	 * the UI thread and returns false: a list an adapter shows may change only on the UI thread,
	 * with the adapter told in the same turn.
	 */
	public final boolean onUiThread(final ObjectResultListener l, final int what, final Object result) {
		// On the main thread nothing is posted, and true tells the caller to handle the result
		// itself right away.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			return true;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				l.onObjectResult(what, result);
			}
		});
		return false;
	}

	/**
	 * Static, so one loading dialog exists across all BaseActivity instances. Showing it from a
	 * second activity replaces the first activity's dialog.
	 */
	private static AlertDialog loadingDialog;
	private static View loadingView;
	private static TextView loadingText;
	private static ImageView loadingIcon;
	static AnimationDrawable loadingAnimation;

	/**
	 * Static, so handlers can call it without an activity. It stops the animation before
	 * dismissing and nulls both fields, so a second call does nothing.
	 */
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

    public final void showLoading(String text) {

        // Any exception inside is caught and dropped, so callers see no error if building the
        // dialog fails.
        try {
            // An open dialog is closed first, so repeated calls leave only the newest one on
            // screen.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            loadingDialog = builder.create();
            loadingDialog.show();

            loadingView = LayoutInflater.from(this).inflate(R.layout.my_loading, null);

            loadingText = (TextView) loadingView.findViewById(R.id.loading_text);

            loadingIcon = (ImageView) loadingView.findViewById(R.id.loading_icon);
            loadingIcon.setBackgroundResource(R.anim.loading);
            loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
            // The start is posted instead of called here. By the time it runs, dismissLoading may
            // have nulled loadingAnimation, which LoadingAnimationStarter checks.
            loadingIcon.post(new LoadingAnimationStarter(this));

            // A null text hides the label, leaving only the animated icon.
            if (text != null) {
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



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		prefs = getSharedPreferences(AppConstants.PREFS_NAME,
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The list is replaced only when null, so a list filled by another activity survives the
		// creation of a new one.
		if(BaseActivity.tasks==null){
			BaseActivity.tasks= new ArrayList<Device>();
		}
		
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
