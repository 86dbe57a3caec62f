/*
 * Runs a PPT remote screen that turns button taps, seek bar moves and chosen file paths into
 * commands for the PC. Each action writes a command code and parameter into the shared
 * commandRequest and sets pendingCommand to 6. It then passes the one sendTask object to
 * AppContext.executor, where PptConnectThread connects and sends the request as JSON, so the
 * values must be set before the execute call. Errors come back as messages on messageHandler.
 * PptActionReceiver keeps volumeSeekBar in step with PC and local volume broadcasts and sends
 * chosen file paths.
 */
package com.solmerix.wifi.activity.pccontrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.callback.ToggleListener;
import com.solmerix.wifi.activity.dialog.DialogHelper;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.model.CommandSender;
import com.solmerix.wifi.stat.StatManager;

public class PcControlPPTActivity extends BaseActivity implements View.OnClickListener, ToggleListener,
        ObjectResultListener {

    /**
     * Static flag that onResume checks: the play state is reset only while it is true. Opening
     * PPTPcDiskManagerActivity sets it false.
     */
    public static boolean returnedFromDisk = false;
    /**
     * Static, so the start/end state outlives this activity instance and is shared with any other
     * one. Each tap on the circle button flips it.
     */
    private static boolean isPlaying = false;

    private RelativeLayout rootLayout;
    private LinearLayout circleLayout;
    private LinearLayout diskEntryLayout;
    private LinearLayout secondControlLayout;
    private LinearLayout thirdControlLayout;
    private LinearLayout fourthControlLayout;

    private ImageView startImage;
    private TextView startText;

    /**
     * Accessed directly by PptActionReceiver, which sets its progress from broadcasts.
     */
    SeekBar volumeSeekBar;

    private ImageView soundMinImage;
    private ImageView soundMaxImage;

    /**
     * Read by PptConnectThread: only the value 6 makes it send commandRequest, and any other value
     * just connects. It starts at 0, and every send path in this package sets it to 6 before
     * running sendTask.
     */
    int pendingCommand = 0;

    private DialogHelper controller = null;

    /**
     * Shared request that holds the command code and parameter for the next send. onCreate starts
     * it at command "0".
     */
    CommandSender commandRequest = new CommandSender();

    /**
     * One object reused for every send. Passing it to the executor as a Runnable calls its run
     * method again each time, and the thread itself is never started.
     */
    Thread sendTask = new PptConnectThread(this);

    /**
     * Turns what -1 error posts from PptConnectThread into toasts and opens the image viewer for
     * what 6.
     */
    Handler messageHandler = new PptMessageHandler(this);

    /**
     * Shows the end icon and label while isPlaying is true, and the start icon and label
     * otherwise.
     */
    private void updatePlayButton() {
        if (isPlaying) {
            startImage.setBackgroundResource(R.drawable.end_icon);
            startText.setText("结束");
        } else {
            startImage.setBackgroundResource(R.drawable.start_icon);
            startText.setText("开始");
        }
    }

    /**
     * Command codes per control: linear3 sends "3", linear4 "4", the circle "5" and linear2 "2".
     * Both sound buttons send "0" with 0 or 100 as param. linear1 opens the file picker instead of
     * sending.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pc_control_linear3:
            StatManager.getInstance().reportStat(81, this);
            commandRequest.setCommand(String.valueOf(3));
            commandRequest.setParam("");
            pendingCommand = 6;
            AppContext.executor.execute(sendTask);
            break;
        case R.id.pc_control_linear4:
            StatManager.getInstance().reportStat(80, this);
            commandRequest.setCommand(String.valueOf(4));
            commandRequest.setParam("");
            pendingCommand = 6;
            AppContext.executor.execute(sendTask);
            break;
        case R.id.circle_linear:
            // Toggled before the send, so the stat reported below follows the new state: 78 after
            // starting and 83 after stopping.
            isPlaying = !isPlaying;
            updatePlayButton();
            commandRequest.setCommand(String.valueOf(5));
            commandRequest.setParam("");
            pendingCommand = 6;
            AppContext.executor.execute(sendTask);
            if (isPlaying) {
                StatManager.getInstance().reportStat(78, this);
            } else {
                StatManager.getInstance().reportStat(83, this);
            }
            break;

        case R.id.pc_control_linear1:
            // Request code 2. A file path that later arrives on the actionPptFilePath broadcast is
            // sent as command "1" by PptActionReceiver.
            startActivityForResult(new Intent(this, PPTPcDiskManagerActivity.class),
                    2);

            returnedFromDisk = false;
            StatManager.getInstance().reportStat(78, this);
            break;
        case R.id.pc_control_linear2:

            commandRequest.setCommand(String.valueOf(2));
            commandRequest.setParam("");
            pendingCommand = 6;
            AppContext.executor.execute(sendTask);

            StatManager.getInstance().reportStat(82, this);
            break;
        case R.id.sound_min_image: {
            // Broadcasts 0 locally, sets the bar to 0 and sends command "0" with param "0".
            // setProgress can also fire PptVolumeListener, which queues another send of the same
            // value.
            Intent minIntent = new Intent();
            minIntent.putExtra("value", 0);
            minIntent.setAction(AppConstants.actionControlMobileSend);
            sendBroadcast(minIntent);
            volumeSeekBar.setProgress(0);

            commandRequest.setCommand(String.valueOf(0));
            commandRequest.setParam(String.valueOf(0));
            pendingCommand = 6;
            AppContext.executor.execute(sendTask);
        }
            break;
        case R.id.sound_max_image: {
            // Same steps as the minimum button, with 100 as the value.
            Intent maxIntent = new Intent();
            maxIntent.putExtra("value", 100);
            maxIntent.setAction(AppConstants.actionControlMobileSend);
            sendBroadcast(maxIntent);
            volumeSeekBar.setProgress(100);

            commandRequest.setCommand(String.valueOf(0));
            commandRequest.setParam(String.valueOf(100));
            pendingCommand = 6;
            AppContext.executor.execute(sendTask);
        }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_control_ppt);

        // The receiver listens for PC responses, local volume changes and chosen PPT file paths,
        // and is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.actionControlRes);
        filter.addAction(AppConstants.actionControlMobileSend);
        filter.addAction(AppConstants.actionPptFilePath);
        registerReceiver(actionReceiver, filter);
        // Default command "0" until a control writes another.
        commandRequest.setCommand(String.valueOf(0));

        startImage = ((ImageView) findViewById(R.id.start_image));
        startText = ((TextView) findViewById(R.id.start_text));

        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        circleLayout = (LinearLayout) findViewById(R.id.circle_linear);
        diskEntryLayout = (LinearLayout) findViewById(R.id.pc_control_linear1);
        secondControlLayout = (LinearLayout) findViewById(R.id.pc_control_linear2);
        thirdControlLayout = (LinearLayout) findViewById(R.id.pc_control_linear3);
        fourthControlLayout = (LinearLayout) findViewById(R.id.pc_control_linear4);

        controller = new DialogHelper();

        volumeSeekBar = (SeekBar) findViewById(R.id.sbar);

        soundMinImage = (ImageView) findViewById(R.id.sound_min_image);
        soundMaxImage = (ImageView) findViewById(R.id.sound_max_image);

        circleLayout.setOnClickListener(this);
        diskEntryLayout.setOnClickListener(this);
        secondControlLayout.setOnClickListener(this);
        thirdControlLayout.setOnClickListener(this);
        fourthControlLayout.setOnClickListener(this);
        soundMinImage.setOnClickListener(this);
        soundMaxImage.setOnClickListener(this);

        volumeSeekBar.setOnSeekBarChangeListener(new PptVolumeListener(this));
        // Brings the button in line with the static isPlaying, which may still be true from an
        // earlier instance.
        updatePlayButton();
    }

    /**
     * Field initialisers run before onCreate, so the receiver already exists when registerReceiver
     * uses it.
     */
    private BroadcastReceiver actionReceiver = new PptActionReceiver(this);

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate.
        unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        System.out.println("onrestart");
        super.onRestart();
    }

    @Override
    public final void onToggled(int opid, boolean bool) {
    }

    @Override
    public final void onObjectResult(int what, Object object) {
    }

    @Override
    public void onResume() {
        System.out.println("onresume");
        // Only when the flag is set does the play button go back to its start state on resume.
        if (returnedFromDisk) {
            isPlaying = false;
            updatePlayButton();
        }
        super.onResume();
    }
}
