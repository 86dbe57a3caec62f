/*
 * Music-control page for the PC, with play-pause, four command buttons and volume. Every button
 * writes a command number and a value into the shared remoteRequest and sets commandState to 6. It
 * then hands the one commandThread runnable to AppContext.executor. Commands 1 to 4 come from the
 * four pc_control_linear buttons, 5 from circle_linear, and 0 with a value from the volume
 * controls. The volume buttons also broadcast their value on actionControlMobileSend, an action
 * that this activity and PcControlActivity both register for.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.CommandSender;
import com.solmerix.wifi.stat.StatManager;

public class PcControlMusicActivity extends BaseActivity implements
		View.OnClickListener, ToggleListener, ObjectResultListener {

	private RelativeLayout rootLayout;
	/**
	 * Static, so the last play/pause choice outlives the activity and is shown again by
	 * updatePlayState at the end of onCreate.
	 */
	private static boolean isPlaying = false;
	private LinearLayout circleLayout, prevLayout, nextLayout,
			shuffleLayout, repeatLayout;
	private ImageView playIcon;
	private TextView playText;

	SeekBar volumeSeekBar;
	private ImageView soundMinImage, soundMaxImage;
	/**
	 * Every action here sets it to 6; markRemoteOperate does the same for helper classes.
	 */
	int commandState = 0;

	private DialogHelper confirmDialog = null;

	CommandSender remoteRequest = new CommandSender();

	Thread commandThread = new MusicConnectThread(PcControlMusicActivity.this);

	Handler messageHandler = new MusicMessageHandler(PcControlMusicActivity.this);
	private BroadcastReceiver actionReceiver = new MusicActionReceiver(
			PcControlMusicActivity.this);

	static void postMessageStatic(PcControlMusicActivity activity, String msg) {
		Message message = new Message();
		message.what = -1;
		message.obj = msg;
		// Messages go to messageHandler as what = -1.
		activity.messageHandler.sendMessage(message);
	}

	static void markRemoteOperate(PcControlMusicActivity activity) {
		activity.commandState = 6;
	}

	@Override
	public final void onObjectResult(int requestCode, Object obj) {

	}

	@Override
	public final void onToggled(int toggleType, boolean on) {

	}

	/**
	 * Shows the control for the next action: the stop icon and 暂停 while playing, the start icon
	 * and 播放 otherwise.
	 */
	private void updatePlayState() {
		if (isPlaying) {
			this.playIcon.setBackgroundResource(R.drawable.stop_icon);
			this.playText.setText("暂停");
		} else {
			this.playIcon.setBackgroundResource(R.drawable.start_icon);
			this.playText.setText("播放");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pc_control_linear1:
			remoteRequest.setCommand(String
					.valueOf(1));
			remoteRequest.setValue("");
			commandState = 6;
			AppContext.executor.execute(commandThread);
			break;
		case R.id.pc_control_linear2:
			remoteRequest.setCommand(String
					.valueOf(2));
			remoteRequest.setValue("");
			commandState = 6;
			AppContext.executor.execute(commandThread);
			break;
		case R.id.pc_control_linear3:
			remoteRequest.setCommand(String
					.valueOf(3));
			remoteRequest.setValue("");
			commandState = 6;
			AppContext.executor.execute(commandThread);
			StatManager.getInstance().reportStat(75,
					PcControlMusicActivity.this);
			break;
		case R.id.pc_control_linear4:
			remoteRequest.setCommand(String
					.valueOf(4));
			remoteRequest.setValue("");
			commandState = 6;
			AppContext.executor.execute(commandThread);
			StatManager.getInstance().reportStat(76,
					PcControlMusicActivity.this);
			break;
		case R.id.circle_linear:
			// Flipped before sending; command "5" is the same in both directions, and only the
			// stat id differs (73 when the tap starts playback, 74 when it pauses).
			this.isPlaying = !this.isPlaying;
			updatePlayState();
			if (this.isPlaying) {
				StatManager.getInstance().reportStat(73,
						PcControlMusicActivity.this);
			} else {
				StatManager.getInstance().reportStat(74,
						PcControlMusicActivity.this);
			}
			remoteRequest.setCommand(String
					.valueOf(5));
			remoteRequest.setValue("");
			commandState = 6;
			AppContext.executor.execute(commandThread);
			break;
		case R.id.sound_min_image:
			// Every receiver registered for actionControlMobileSend gets value 0, including this
			// activity's own receiver and PcControlActivity's.
			Intent intent = new Intent();
			intent.putExtra("value", 0);
			intent.setAction(AppConstants.actionControlMobileSend);
			sendBroadcast(intent);

			volumeSeekBar.setProgress(0);
			// Command "0" with value "0" sets the level; both volume buttons report the same stat
			// id 77.
			remoteRequest.setCommand(String.valueOf(0));
			remoteRequest.setValue(String.valueOf(0));
			commandState = 6;
			AppContext.executor.execute(commandThread);
			StatManager.getInstance().reportStat(77,
					PcControlMusicActivity.this);
			break;
		case R.id.sound_max_image:
			Intent intent1 = new Intent();
			intent1.putExtra("value", 100);
			intent1.setAction(AppConstants.actionControlMobileSend);
			sendBroadcast(intent1);

			volumeSeekBar.setProgress(100);
			remoteRequest.setCommand(String.valueOf(0));
			remoteRequest.setValue(String.valueOf(100));
			commandState = 6;
			AppContext.executor.execute(commandThread);
			StatManager.getInstance().reportStat(77,
					PcControlMusicActivity.this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_control_music);

		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.actionControlRes);
		filter.addAction(AppConstants.actionControlMobileSend);

		registerReceiver(actionReceiver, filter);

		// Starts as "0", the volume command, so the shared request already holds a command before
		// any button has set one.
		remoteRequest.setCommand(String
				.valueOf(0));
		playIcon = (ImageView) findViewById(R.id.start_image);
		playText = (TextView) findViewById(R.id.start_text);
		rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		circleLayout = (LinearLayout) findViewById(R.id.circle_linear);
		prevLayout = (LinearLayout) findViewById(R.id.pc_control_linear1);
		nextLayout = (LinearLayout) findViewById(R.id.pc_control_linear2);
		shuffleLayout = (LinearLayout) findViewById(R.id.pc_control_linear3);
		repeatLayout = (LinearLayout) findViewById(R.id.pc_control_linear4);
		confirmDialog = new DialogHelper();
		volumeSeekBar = (SeekBar) findViewById(R.id.sbar);
		soundMinImage = (ImageView) findViewById(R.id.sound_min_image);
		soundMaxImage = (ImageView) findViewById(R.id.sound_max_image);
		circleLayout.setOnClickListener(PcControlMusicActivity.this);
		prevLayout.setOnClickListener(PcControlMusicActivity.this);
		nextLayout.setOnClickListener(PcControlMusicActivity.this);
		shuffleLayout.setOnClickListener(PcControlMusicActivity.this);
		repeatLayout.setOnClickListener(PcControlMusicActivity.this);
		soundMinImage.setOnClickListener(PcControlMusicActivity.this);
		soundMaxImage.setOnClickListener(PcControlMusicActivity.this);
		volumeSeekBar
				.setOnSeekBarChangeListener(new MusicVolumeListener(
						PcControlMusicActivity.this));
		// Runs after playIcon and playText are found, so the static flag from an earlier instance
		// is shown at once.
		updatePlayState();

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate; both must stay in place together.
		unregisterReceiver(actionReceiver);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		System.out.println("onrestart");
		super.onRestart();
	}

	@Override
	public void onResume() {
		System.out.println("onresume");
		super.onResume();
	}

}
